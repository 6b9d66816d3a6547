/*
 * Two-button dialog shown when stamina runs out, drawn over a background panel. init loads the
 * panel and two button images, and paint draws them with the button at index highlighted. Left and
 * right pick index 0 or 1. Fire sends index 0 to logic.buyDurable and index 1 to logic.goRoom.
 * Release frees the images, so no call may follow it.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class RecoveryUi {
	private int index, frame;
	private int type;
	private MyImg payBg;
	private MyImg[] btn;
	private ParentLogic logic;
	
	public RecoveryUi(ParentLogic logic, int type) {
		this.logic = logic;
		this.type = type;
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
		logic.drawString(g, "体力不足,快去恢复体力", 560, 300, 0);
		for (int i = 0; i < btn.length; i++) {
			if (i == index) {
				// The buttons sit at x 550 and 730, 180 pixels apart.
				L9Util.drawBlinkBut(g, btn[i], i * 180 + 550, 400, true, frame);
			} else {
				L9Util.drawBlinkBut(g, btn[i], i * 180 + 550, 400, false,
						frame);
			}
		}
	}
	public void update() {
		
	}
	public void keyNum0() {

	}

	/**
	 * This sets the index rather than toggling it, so repeated presses keep the same choice.
	 */
	public void keyLeft() {
		index = 0;

	}

	public void keyRight() {
		index = 1;

	}

	public void keyFire() {
		// Types 0 to 3 all act alike; any other type makes fire do nothing.
		switch (type) {
		case 0:
			if(index == 0){
				logic.buyDurable();
			}else{
				logic.goRoom();
			}
			break;
		case 1:
			if(index == 0){
				logic.buyDurable();
			}else{
				logic.goRoom();
			}
			break;
		case 2:
			if(index == 0){
				logic.buyDurable();
			}else{
				logic.goRoom();
			}
			break;
		case 3:
			if(index == 0){
				logic.buyDurable();
			}else{
				logic.goRoom();
			}
			break;
		}

	}

	public void Release() {
		payBg.release(true);
		payBg = null;
		for (int i = 0; i < btn.length; i++) {
			btn[i].release(true);
			btn[i] = null;
		}
		btn = null;
	}
}
