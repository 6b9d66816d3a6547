package tool;

import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An error toast shown for two seconds: red text on a black band in the middle of the screen.
 */
public class ErrorTips {
	private final BaseView view;
	private String tip;
	private int time;

	public ErrorTips(BaseView view) {
		this.view = view;
	}

	/** Shows tip and restarts the two seconds. */
	public void resetTipsTime(String tip) {
		this.tip = tip;
		this.time = L9Config.appFps * 2;
	}

	public void update() {
		if (time > 0) {
			time--;
		}
	}

	/** True while the tip is showing. */
	public boolean isError() {
		return time > 0;
	}

	public void paint(Graphics g) {
		if (!isError() || tip == null) {
			return;
		}
		Font f = g.getFont();
		int w = view.getScreenWidth(), h = view.getScreenHeight();
		int bandH = f.getHeight() * 2;
		g.setColor(Main.COLOR_BLACK);
		g.fillRect(0, (h - bandH) / 2, w, bandH);
		g.setColor(Main.COLOR_RED);
		g.drawString(tip, w / 2, (h - f.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
	}
}
