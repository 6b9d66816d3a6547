/*
 * Dialog announcing that a building is finished. The message is built once in the constructor from
 * buildName, so buildIndex must be 0, 1 or 2 or construction throws
 * ArrayIndexOutOfBoundsException. Fire with index 0 calls logic.createJump(buildIndex); index 1
 * calls logic.pupopFail(1).
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class RibbonCutUi {

	private int index, frame;
	private MyImg payBg;
	private MyImg[] btn;
	private ParentLogic logic;
	private String[] buildName = { "蛋糕房", "钓鱼场", "牧场" };
	private int buildIndex;
	private String str;

	public RibbonCutUi(ParentLogic logic, int buildIndex) {
		this.logic = logic;
		this.buildIndex = buildIndex;
		str = buildName[buildIndex] + "已完成,快去看看吧!!!";
		init();
	}

	public void init() {
		payBg = new MyImg("dialogFrame/payBg");
		btn = new MyImg[2];
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new MyImg("ui/btn" + (i + 1));
		}
	}

	public void paint(Graphics g) {
		payBg.drawImage(g, 640, 320, 3);
		g.setColor(0x000000);
		g.setFont(GameConsts.font_N);
		logic.drawString(g, str, 495, 290, 0);
		for (int i = 0; i < btn.length; i++) {
			if (i == index) {
				L9Util.drawBlinkBut(g, btn[i], i * 180 + 550, 400, true, frame);
			} else {
				L9Util.drawBlinkBut(g, btn[i], i * 180 + 550, 400, false,frame);
			}
		}
	}

	public void update() {
		// This wraps frame before int overflow; frame feeds the button blink.
		frame++;
		if (frame > 1000000) {
			frame = 0;
		}
	}

	public void keyNum0() {

	}

	public void keyLeft() {
		// Left and right set the index directly to 0 and 1.
		index = 0;

	}

	public void keyRight() {
		index = 1;

	}

	public void keyFire() {
		if (index == 0) {
			logic.createJump(buildIndex);
		} else {
			logic.pupopFail(1);
		}

	}

	public void Release() {
		// Release nulls every image, so paint must not follow it.
		payBg.release();
		payBg = null;
		for (int i = 0; i < btn.length; i++) {
			btn[i].release();
			btn[i] = null;
		}
		btn = null;
	}
}
