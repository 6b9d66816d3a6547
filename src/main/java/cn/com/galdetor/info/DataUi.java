/*
 * Counts down a time held in frames and draws the remainder as minutes and seconds. The static
 * flags isNight and isGreat are shared by every instance. When less than one second of frames
 * remains, update sets isNight and stops counting, and paint then stops drawing the clock.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.PubToolKit;

import javax.microedition.lcdui.Graphics;

public class DataUi {
	private int time;

	/**
	 * Static digit strip, loaded by whichever constructor runs first while it is null; release
	 * nulls it for all instances until the next construction.
	 */
	private static MyImg numImg;

	private int currentTime;
	
	private static boolean isNight;
	
	private static boolean isGreat;

	public DataUi() {
		if (numImg==null) {
			numImg = new MyImg("ui/num1");
		}
	}

	public DataUi(int t) {
		this.time = L9Config.appFps * t;
		// Seconds are converted to frames: for example, t = 90 at 30 fps gives 2700.
		currentTime = t * L9Config.appFps;
		if (numImg==null) {
			numImg = new MyImg("ui/num1");
		}
	}
	
	public void update() {
		// Decrements once per update call and never while night is set, so setNight(false) resumes
		// the countdown.
		if (!isNight && currentTime > 0) {
			currentTime--;
			if (currentTime < 1 * L9Config.appFps)
				isNight = true;
		}
	}

	public void paint(Graphics g) {

		if (!isNight) {
			int m = getMin();
			int s = getSecond();
			PubToolKit.drawNum(g, m, s, numImg, 228, 45, 0, 6, true);
		}

	}

	public void setTime(int t) {
		currentTime = t * L9Config.appFps;
	}

	public int getTime() {
		return currentTime / L9Config.appFps;
	}

	private int getMin() {
		// Example: 2700 frames at 30 fps is 90 s, so getMin returns 1 and getSecond returns 30.
		return currentTime / L9Config.appFps / 60;
	}

	private int getSecond() {
		return currentTime / L9Config.appFps % 60;
	}

	public static boolean isNight() {
		return isNight;
	}

	public static void setNight(boolean isNight) {
		DataUi.isNight = isNight;
	}
	
	public static boolean isGreat() {
		return isGreat;
	}

	public static void setGreat(boolean isGreat) {
		DataUi.isGreat = isGreat;
	}

	public void release() {
		numImg.release();
		numImg = null;
	}
	
}
