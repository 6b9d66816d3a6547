package tool;

import android.os.Build;

import javax.microedition.lcdui.Graphics;

/**
 * A dirty rectangle (logical pixels) to repaint once.
 */
public class SaveClipObject {
	private final int x, y, w, h;
	private int life = 1;

	public SaveClipObject(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/** Sets the clip to the rectangle (scaled, as ParentLogic.setClip) and uses up its life. */
	public void clip(Graphics g) {
		if (Build.VERSION.SDK_INT < 26) {
			g.setClip((int) (x * ImageFactory.sx), (int) (y * ImageFactory.sy),
					(int) (w * ImageFactory.sx), (int) (h * ImageFactory.sy));
		}
		life--;
	}

	public boolean isLive() {
		return life > 0;
	}
}
