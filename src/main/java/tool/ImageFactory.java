package tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scaling layer. The game is laid out in a 1280x720 design space (logical pixels, the size
 * the art is made for); the Graphics draws 1:1 in device pixels. Every draw here takes logical
 * coordinates and scales them by sx/sy: a destination point (x,y) lands on
 * (round(x*sx), round(y*sy)), an image of w x h is drawn at w*sx x h*sy with the anchor applied
 * to that scaled box, and source rectangles stay in image pixels. Text scales only its position.
 */
public class ImageFactory {
	/** Device pixels per logical pixel (screen width / 1280, screen height / 720). */
	public static float sx = 1f, sy = 1f;
	/** Same as sx/sy. */
	public static float sx2 = 1f, sy2 = 1f;
	/** Inverses (1280 / width, 726 / height); nothing reads them. */
	public static float ssx = 1f, ssy = 1f;

	/**
	 * Draws the whole image at logical (x,y). The flag is always false in this game and is
	 * ignored.
	 */
	public static void drawImage(Graphics g, Image img, int x, int y, int anchor, boolean flag) {
		drawRegion(g, img, 0, 0, getWidth(img), getHeight(img), 0, x, y, anchor);
	}

	/**
	 * J2ME drawRegion with a logical destination. Transform 0 draws plainly and 2 (TRANS_MIRROR)
	 * flips horizontally. A region of zero or negative size draws nothing; a region that
	 * overhangs the image draws only the part inside it, where it would have been. The edges
	 * are round(left*sx)..round((left+w)*sx), so adjacent regions meet without seams.
	 */
	public static void drawRegion(Graphics g, Image img, int srcX, int srcY, int w, int h,
			int transform, int x, int y, int anchor) {
		// The logical box of the whole requested region, from the anchor.
		float left = x, top = y;
		if ((anchor & Graphics.HCENTER) != 0) {
			left -= w / 2f;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			left -= w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			top -= h / 2f;
		} else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			top -= h;
		}
		int dl = Math.round(left * sx), dr = Math.round((left + w) * sx);
		int dt = Math.round(top * sy), db = Math.round((top + h) * sy);
		// Graphics clamps a source rect that overhangs the image, keeping the rest in place.
		g.drawRegion(img, srcX, srcY, w, h, transform, dl, dt, Graphics.TOP | Graphics.LEFT,
				dr - dl, db - dt);
	}

	/** Draws text at logical (x,y); the font is not scaled. */
	public static void drawString(Graphics g, String s, int x, int y, int anchor) {
		g.drawString(s, Math.round(x * sx), Math.round(y * sy), anchor);
	}

	/** Width in logical pixels (= image pixels); 0 for no image. */
	public static int getWidth(Image img) {
		return img == null ? 0 : img.getWidth();
	}

	/** Height in logical pixels (= image pixels); 0 for no image. */
	public static int getHeight(Image img) {
		return img == null ? 0 : img.getHeight();
	}
}
