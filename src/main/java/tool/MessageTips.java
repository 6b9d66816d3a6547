package tool;

import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.Main;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A message banner shown for two seconds: white text on a black band, centred horizontally,
 * near the top of the screen or in the middle.
 */
public class MessageTips implements ISObject {
	private final ParentLogic logic;
	private final int width;
	private final int height;
	private String message;
	private boolean middle;
	private int life;

	/** width: band width in logical pixels. */
	public MessageTips(ParentLogic logic, int width) {
		this(logic, width, 60);
	}

	/** backClear: band height in logical pixels. */
	public MessageTips(ParentLogic logic, int width, int backClear) {
		this.logic = logic;
		this.width = width;
		this.height = backClear;
	}

	/** Shows msg (in the middle of the screen if middle) and restarts the two seconds. */
	public void resetTips(String msg, boolean middle) {
		this.message = msg;
		this.middle = middle;
		this.life = L9Config.appFps * 2;
	}

	public void update() {
		if (life > 0) {
			life--;
		}
	}

	public boolean isLive() {
		return life > 0;
	}

	public void paint(Graphics g) {
		if (!isLive() || message == null) {
			return;
		}
		g.setColor(Main.COLOR_BLACK);
		logic.fillRect(g, getX(), getY(), width, height);
		g.setColor(Main.COLOR_WHITE);
		Font f = g.getFont();
		g.drawString(message, Math.round(640 * ImageFactory.sx),
				Math.round((getY() + height / 2) * ImageFactory.sy) - f.getHeight() / 2,
				Graphics.HCENTER | Graphics.TOP);
	}

	public void release() {
		message = null;
		life = 0;
	}

	public ISObject getObject() {
		return this;
	}

	public int getX() {
		return 640 - width / 2;
	}

	public int getY() {
		return middle ? 360 - height / 2 : 100;
	}

	public int getW() {
		return width;
	}

	public int getH() {
		return height;
	}

	public void reset() {
	}

	public void die() {
		life = 0;
	}

	/** Nothing is recorded, so a banner is always complete. */
	public boolean isRecordComplete() {
		return true;
	}
}
