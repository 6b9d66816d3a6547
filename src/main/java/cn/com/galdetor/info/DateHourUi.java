/*
 * Shows an end-of-day message with a confirm button, and on fire calls logic.setDrop(true). There
 * is no navigation, update does nothing, and Release frees both images.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class DateHourUi {
	private MyImg bgImg;

	private MyImg sureImg;

	private ParentLogic logic;

	public DateHourUi(ParentLogic logic) {
		this.logic = logic;
		init();
	}

	public void init() {
		bgImg = new MyImg("dialog/bg_buy");
		sureImg = new MyImg("dialog/sure0");

	}

	public void update() {

	}

	public void paint(Graphics g) {
		bgImg.drawImage(g, 640, 320, Graphics.VCENTER | Graphics.HCENTER);
		// The message wraps within a width of 380, starting at x 440.
		L9Util.drawString("一天时间结束了,快去睡觉领奖励吧!!!", 440, 260, 380,
				GameConsts.font_M, 0, g);
		sureImg.drawImage(g, 640, 400, Graphics.VCENTER | Graphics.HCENTER);
	}

	public void keyFire() {
		logic.setDrop(true);
	}

	public void Release() {
		bgImg.release(true);
		bgImg = null;
		sureImg.release(true);
		sureImg = null;
	}

}
