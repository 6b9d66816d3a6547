/*
 * Confirmation dialog for starting a new journey, which clears the saved record. update advances
 * frame, and its parity drives both the button blink and the select-box colour. Left and right
 * both toggle selIndex between the two buttons. Fire calls logic.pupopSuccess(0) for button 0 and
 * logic.pupopFail(0) for button 1.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class ResetUi {
	private int frame;
	private int selIndex;
	private Image bg;
	private Image[] but;
	
	private Image imageSelectBoxBlue;
	private Image imageSelectBoxYellow;
	
	private ParentLogic logic;

	public ResetUi(ParentLogic logic) {
		this.logic = logic;
		init();
	}

	public void init() {
		bg = ImageCache.createImage("/DB/payBg.png", false);
		but = new Image[2];
		for (int i = 0; i < but.length; i++) {
			but[i] = ImageCache.createImage("/DB/but" + (i + 1) + ".png", false, false);
		}
		imageSelectBoxBlue = ImageCache.createImage("/ui/image_select_box_blue.png");
		imageSelectBoxYellow = ImageCache.createImage("/ui/image_select_box_yellow.png");
	}

	public void paint(Graphics g) {
		ImageFactory.drawImage(g, bg, 640, 360, 3, false);
		g.setColor(0xffffff);
		g.setFont(GameConsts.font_N);
		logic.drawString(g, "新的旅程将清除原有记录并?", 640 - 180, 280, 0);
		logic.drawString(g, "扣除少量荣誉值,是否确定?", 640 - 180, 340, 0);
		for (int i = 0; i < but.length; i++) {
			if (i == selIndex) {
				// Only the selected button also gets the animated box, placed 33 pixels above the
				// button's centre.
				drawBlinkBut6(g, but[i], 540 + 200 * i, 470, i == selIndex, frame % 2);
				// The box is always sized from but[0], so both positions get a box of the same
				// size.
				paintSelectBox(g, but[0], 2, 540 + 200 * i, 437);
			} else {
				drawBlinkBut6(g, but[i], 540 + 200 * i, 470, i == selIndex, frame % 2);
			}
		}
	}

	public void update() {
		frame++;
		// This wraps frame before it can overflow; 1000001 is odd and 0 is even, so the colour
		// alternation is unbroken.
		if (frame > 1000000) {
			frame = 0;
		}
	}

	public void keyNum0() {

	}

	public void keyLeft() {
		if (selIndex == 0) {
			selIndex = 1;
		} else {
			selIndex = 0;
		}
	}

	public void keyRight() {
		if (selIndex == 0) {
			selIndex = 1;
		} else {
			selIndex = 0;
		}
	}

	public void keyFire() {
		if (selIndex == 0) {
			logic.pupopSuccess(0);
		} else {
			logic.pupopFail(0);
		}
	}

	public void drawBlinkBut6(Graphics g, Image btn, int x, int y, boolean bl,
			int frame) {
		int w = ImageFactory.getWidth(btn);
		// Each button image stacks two states: the top half is drawn when the button is selected,
		// and the bottom half otherwise.
		int h = ImageFactory.getHeight(btn) / 2;
		if (bl) {
			ImageFactory.drawRegion(g, btn, 0, 0, w, h, 0, x, y,
					Graphics.VCENTER | Graphics.HCENTER);
		} else {
			ImageFactory.drawRegion(g, btn, 0, h, w, h, 0, x, y,
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	public void paintSelectBox(Graphics g, Image img, int row, int x, int y) {
		// Example: a 200x120 image with row 2 gives w 190 and h 50, and the overload then draws a
		// 230x90 box shifted 10 right and 15 down.
		int w = ImageFactory.getWidth(img) - 10;
		int h = ImageFactory.getHeight(img) / row - 10;
		paintSelectBox(g, w, h, x, y);
	}

	public void paintSelectBox(Graphics g, int w, int h, int x, int y) {
		// Even frames use yellow and odd frames blue, so the box changes colour on every update.
		if (frame % 2 == 0) {
			BaseView.paintSelectBox(g, imageSelectBoxYellow, w + 40, h + 40, x + 10, y + 15, frame);
		} else {
			BaseView.paintSelectBox(g, imageSelectBoxBlue, w + 40, h + 40, x + 10, y + 15, frame);
		}
	}
	
	public void release() {
		bg = null;
		for (int i = 0; i < but.length; i++) {
			but[i] = null;
		}
		but = null;
		imageSelectBoxBlue = null;
		imageSelectBoxYellow = null;
	}
}
