/*
 * Progress screen for four trophy slots, plus the role's badge bar and score. init loads the
 * images, picks the first slot whose keepsake flag is 0 and places a looping finger animation
 * under it. Left and right wrap across the slots and move the finger, and fire passes the slot to
 * logic.updateTask. paint reads keepsake and completed at indices 0 to 3, so both arrays need at
 * least four entries. update drives the finger animation, and Release frees the images and
 * unregisters it.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

/**
 * 讲解界面
 */
public class RoomExplainUi {

	private MyImg explainBgImg;
	private MyImg btn;
	private MyImg head;
	private MyImg name;
	private MyImg badgeStripImg;
	private MyImg trophyStripImg;
	private MyImg num7;
	private ParentLogic logic;
	/**
	 * Target count for each slot; posX holds the finger x for the same slot index.
	 */
	private int[] schedule = { 6, 12, 50, 100 };
	private int[] posX = { 296, 525, 754, 983 };
	private int badgeFull =50;
	/**
	 * Cumulative badge fill out of badgeFull. For example, badgeNum 2 on a 300-pixel strip draws
	 * 300*14/50 = 84 pixels, and any badgeNum above 5 counts as 5.
	 */
	private int[] badgeList = {0, 3, 14, 26, 37, 50};
	private int roleIndex, expIndex, badgeNum, score;
	private int[] keepsake;
	private int[] completed;
	L9Object player1;

	public RoomExplainUi(ParentLogic logic, int badgeNum, int score, int roleIndex,
			int expIndex, int[] keepsake, int[] completed) {
		this.logic = logic;
		this.badgeNum = badgeNum;
		this.score = score;
		this.roleIndex = roleIndex;
		this.expIndex = expIndex;
		this.keepsake = keepsake;
		this.completed = completed;
		init();
	}

	public void init() {
		head = new MyImg("hall/roleHead" + (roleIndex + 1), 1);
		name = new MyImg("hall/roleName" + (roleIndex + 1));
		num7 = new MyImg("ui/num7");
		explainBgImg = new MyImg("hall/explainBg");
		btn = new MyImg("hall/roomBut");
		trophyStripImg = new MyImg("hall/trophyStrip");
		badgeStripImg = new MyImg("hall/badgeStrip");
		// If every keepsake is claimed, expIndex keeps the value passed in, which must then be 0
		// to 3 so it can index posX.
		for (int i = 0; i < keepsake.length; i++) {
			if(keepsake[i] == 0){
				expIndex = i;
				break;
			}
		}
		player1 = new L9Object("tbl/finger", posX[expIndex], 570);
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);
	}

	public void paint(Graphics g) {
		explainBgImg.drawImage(g, 640, 360, 3);
		head.drawImage(g, 235, 160, 0);
		name.drawImage(g, 355, 153, 17);
		badgeStripImg.drawRegion(g, 0, 0, ImageFactory.getWidth(badgeStripImg.getImg()) * badgeList[badgeNum > 5 ? 5 : badgeNum] / badgeFull, ImageFactory.getHeight(badgeStripImg.getImg()), 0, 590, 202, 0);
		// The score shown is the stored score plus 5.
		L9Util.drawStringNum(g, (score + 5) + "", num7, 375, 201, 0, 3, 10);
		for (int i = 0; i < 4; i++) {
			// Bottom half of the image is the empty bar and top half is the fill. Example:
			// completed 3 of schedule 6 fills half the width; a finished slot or a claimed
			// keepsake fills it all.
			trophyStripImg.drawRegion(g, 0, ImageFactory.getHeight(trophyStripImg.getImg()) / 2, ImageFactory.getWidth(trophyStripImg.getImg()), ImageFactory.getHeight(trophyStripImg.getImg())/2, 0, 214 + 227 * i, 520, 0);
			trophyStripImg.drawRegion(g, 0, 0, keepsake[i] == 1 || completed[i] >= schedule[i] ? ImageFactory.getWidth(trophyStripImg.getImg()) : ImageFactory.getWidth(trophyStripImg.getImg()) * completed[i] / schedule[i], ImageFactory.getHeight(trophyStripImg.getImg())/2, 0, 214 + 227 * i, 520, 0);
			// The button image has three rows: row 0 for the selected slot, row 1 for the other
			// slots, and row 2 once the keepsake is claimed, which takes precedence over
			// selection.
			btn.drawRegion(g, 0, ImageFactory.getHeight(btn.getImg()) * (keepsake[i] == 1 ? 2 : (i == expIndex ? 0 : 1)) / 3, ImageFactory.getWidth(btn.getImg()), ImageFactory.getHeight(btn.getImg())/3, 0, 298 + 228 * i, 620, 3);
		}
		if(player1 != null){
			player1.paintFrame(g);
		}
	}

	public void keyNum0() {

	}

	public void keyLeft() {
		// Wraps from slot 0 to slot 3; keyRight wraps the other way.
		if (expIndex == 0) {
			expIndex = 3;
		} else {
			expIndex--;
		}
		player1.setPosX(posX[expIndex]);

	}

	public void keyRight() {
		if (expIndex == 3) {
			expIndex = 0;
		} else {
			expIndex++;
		}
		player1.setPosX(posX[expIndex]);

	}

	public void keyFire() {
		logic.updateTask(expIndex);

	}

	public void Release() {
		head.release();
		head = null;
		name.release();
		name = null;
		explainBgImg.release();
		explainBgImg = null;
		btn.release();
		btn = null;
		trophyStripImg.release();
		trophyStripImg = null;
		badgeStripImg.release();
		badgeStripImg = null;
		num7.release();
		num7 = null;
		if (player1 != null) {
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
			player1 = null;
		}
	}

	public void update() {
		if (player1 != null) {
			player1.doAllFrame();
		}
	}
}
