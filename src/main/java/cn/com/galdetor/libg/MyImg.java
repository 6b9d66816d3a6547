package cn.com.galdetor.libg;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * One image asset: key "homePage/brandBg" is the asset homePage/brandBg.png. Each MyImg holds its
 * own image; sizes are in logical pixels (= image pixels) and draws take logical coordinates
 * (see ImageFactory). A missing asset is logged, then the image draws nothing and its sizes
 * are 0.
 */
public class MyImg {
	private Image img;

	public MyImg(String name) {
		img = L9Util.loadImage(name + ".png");
	}

	/** Same as MyImg(name): type (always 1, full-screen backgrounds) loads the same file. */
	public MyImg(String name, int type) {
		this(name);
	}

	/** Draws the whole image at logical (x,y) with the J2ME anchor (0 = TOP|LEFT). */
	public void drawImage(Graphics g, int x, int y, int anchor) {
		ImageFactory.drawImage(g, img, x, y, anchor, false);
	}

	/** drawImage with a transform: 0 none, 2 horizontal mirror. */
	public void drawImg(Graphics g, int x, int y, int anchor, int transform) {
		ImageFactory.drawRegion(g, img, 0, 0, getWidth(), getHeight(), transform, x, y, anchor);
	}

	/** Draws the source rect (image pixels) at logical (x,y); see ImageFactory.drawRegion. */
	public void drawRegion(Graphics g, int srcX, int srcY, int w, int h, int transform, int x,
			int y, int anchor) {
		ImageFactory.drawRegion(g, img, srcX, srcY, w, h, transform, x, y, anchor);
	}

	public int getWidth() {
		return ImageFactory.getWidth(img);
	}

	public int getHeight() {
		return ImageFactory.getHeight(img);
	}

	public Image getImg() {
		return img;
	}

	/** Drops this holder's image; other MyImg of the same key keep theirs. */
	public void release() {
		img = null;
	}

	/** Same as release(). */
	public void release(boolean b) {
		release();
	}
}
