package tool;

import cn.com.galdetor.libg.MyImg;

import javax.microedition.lcdui.Graphics;

/**
 * A strip sprite: an image of equal frames side by side, one frame per action.
 */
public class SpriteX {
	private final MyImg strip;
	private final int count;
	private int action;

	public SpriteX(MyImg strip, int count) {
		this.strip = strip;
		this.count = count;
	}

	public int getActionCount() {
		return count;
	}

	public void setAction(int action) {
		this.action = action;
	}

	/** Frame width in logical pixels. */
	public int getFrameWidth() {
		return strip.getWidth() / count;
	}

	/** Draws the current action's frame with its top-left corner at logical (x,y). */
	public void paint(Graphics g, int x, int y) {
		int w = getFrameWidth();
		strip.drawRegion(g, action * w, 0, w, strip.getHeight(), 0, x, y,
				Graphics.TOP | Graphics.LEFT);
	}
}
