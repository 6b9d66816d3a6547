/*
 * Defeat dialog with two blinking buttons, where index marks the selected one. Fire calls
 * logic.restart for button 0 and logic.reset for button 1. frame counts update calls to drive the
 * blink.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearGoFishingLogic;

import javax.microedition.lcdui.Graphics;

public class DefeatUi {

	private MyImg deFeatBg;

	private BearGoFishingLogic logic;

	private int frame;

	private MyImg[] gfBut;

	/**
	 * Starts on the second button, so fire without moving calls reset.
	 */
	private int index = 1;

	public DefeatUi(BearGoFishingLogic logic) {
		this.logic = logic;
		init();
	}

	public void init() {
		deFeatBg = new MyImg("dialogFrame/deFeatBg");
		gfBut = new MyImg[2];
		for (int i = 0; i < gfBut.length; i++) {
			gfBut[i] = new MyImg("dialogFrame/gfBut" + (i + 3));
		}
	}

	public void paint(Graphics g) {
		deFeatBg.drawImage(g, 640, 320, Graphics.HCENTER | Graphics.VCENTER);
		for (int i = 0; i < gfBut.length; i++) {
			if (i == index)
				L9Util.drawBlinkBut2(g, gfBut[i], 540 + i * 200, 520, true,
						frame);
			else
				L9Util.drawBlinkBut2(g, gfBut[i], 540 + i * 200, 520, false,
						frame);

		}
	}

	public void update() {
		frame++;
		// Wraps the counter so it stays well below the int limit.
		if (frame > 1000000)
			frame = 0;

	}

	/**
	 * keyLeft only moves 1 to 0, while keyRight toggles in both directions.
	 */
	public void keyLeft() {
		if (index == 1)
			index = 0;
	}
	public void keyRight() {
		if (index == 1)
			index = 0;
		else {
			index = 1;
		}
	}

	public void keyFire() {
		if (index == 0)
			logic.restart();
		else {
			logic.reset();
		}
	}

	public void Release() {
		deFeatBg.release(true);
		deFeatBg = null;
		for (int i = 0; i < gfBut.length; i++) {
			gfBut[i].release(true);
			gfBut[i] = null;
		}
	}

}
