/*
 * Shows a reward dialog with fixed amounts, 50 gold and 1 diamond, laid over a background with a
 * button. Fire and key 0 both call logic.endMedal2(1, 50), the same two numbers the dialog draws.
 * update does nothing, and Release frees the five images that init loads.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class DailyRewardUi {
	private MyImg payBg;
	private MyImg butImg;
	private ParentLogic logic;
	private MyImg numImg;
	private MyImg diamondImg; 
	private MyImg goldImg;
	public DailyRewardUi(ParentLogic logic) {
		this.logic = logic;
		init();
	}

	public void init() {
		payBg = new MyImg("dialogFrame/payBg");
		numImg =new MyImg("ui/num10");
		butImg = new MyImg("ui/btn1");
		diamondImg = new MyImg("medal/diamondIcon");
		goldImg = new MyImg("medal/goldIcon");
	
	}

	public void update() {
	}

	public void paint(Graphics g) {
		payBg.drawImage(g, 640, 320, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0);
		g.setFont(GameConsts.font_M);
		logic.drawString(g, "获得奖励", 640-75,320-25, Graphics.HCENTER | Graphics.VCENTER);
		goldImg.drawImage(g, 570,335 , Graphics.HCENTER | Graphics.VCENTER);
		// Amounts are drawn as digit images from num10, placed just right of their icons.
		L9Util.drawStringNum(g, "50", numImg, 570+45,335, 0, Graphics.HCENTER | Graphics.VCENTER, 10);
		diamondImg.drawImage(g, 680,335 , Graphics.HCENTER | Graphics.VCENTER);
		L9Util.drawStringNum(g, "1", numImg, 680+40,335, 0, Graphics.HCENTER | Graphics.VCENTER, 10);
		butImg.drawImage(g, 640, 405, Graphics.HCENTER | Graphics.VCENTER);
		
	}

	public void keyFire() {
		logic.endMedal2(1,50);

	}

	/**
	 * Frees each image with the no-argument release and nulls it, so paint must not run
	 * afterwards.
	 */
	public void Release() {
		payBg.release();
		payBg = null;
		numImg.release();
		numImg = null;
		butImg.release();
		butImg = null;
		diamondImg.release();
		diamondImg = null;
		goldImg.release();
		goldImg = null;
	}

	/**
	 * Key 0 claims the reward exactly as fire does; this dialog offers no way to skip it.
	 */
	public void keyNum0() {
		logic.endMedal2(1,50);
	}
	
}
