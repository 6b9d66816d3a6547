/*
 * Draws a six-slot building shop as a 3x2 grid, moves a finger cursor with the arrow keys, and on
 * fire forwards a purchase to ParentLogic. buildClass holds one level per building. Slots 0..5
 * read buildClass entries 0, 1, 3, 4, 5 and 6, skipping entry 2, both in correct for drawing and
 * in keyFire for buying. The constructor runs init, which loads every image and the finger before
 * paint, the keys or update can use them. Release frees the images, so paint must not run
 * afterwards.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class BuildShopUi {
	private MyImg shopBg;

	private MyImg[] model;

	private MyImg[] obscured;

	/**
	 * Column spacing: column i % 3 is centred at x 362, 640 or 918.
	 */
	private int buildPosX = 278;

	private int selectIndex;

	private ParentLogic logic;

	/**
	 * 0 makes buyBuild show toasts for max-level and unbuilt buildings; any other value ignores
	 * those cases silently.
	 */
	private int type;

	private MyImg[] upBut;

	L9Object player1;

	private int[] buildClass;
	// maps a shop slot to its index in buildClass
	private int[] correct ={0,1,3,4,5,6};

	public BuildShopUi(ParentLogic logic, int type ,int[] buildClass) {
		this.logic = logic;
		this.type = type;
		this.buildClass = buildClass;

		init();
	}

	public void init() {
		shopBg = new MyImg("dialogFrame/shopBg");
		model = new MyImg[6];
		for (int i = 0; i < model.length; i++) {
			model[i] = new MyImg("dialogFrame/model" + (i + 1));
		}
		obscured = new MyImg[3];
		for (int i = 0; i < obscured.length; i++) {
			obscured[i] = new MyImg("dialogFrame/obscured" + (i + 1));
		}
		upBut = new MyImg[4];
		for (int i = 0; i < upBut.length; i++) {
			upBut[i] = new MyImg("dialogFrame/upBut" + (i + 1));
		}

		// Finger position is column * 280 + 360 and row * 310 + 285. selectIndex is still 0 here,
		// giving (360, 285); updatePlayer repeats the same formula.
		player1 = new L9Object("tbl/finger", selectIndex % 3 * 280 + 360, selectIndex / 3 * 310 + 320 -35);

		player1.setAnimation(0);
		player1.setLoopOffSet(-1);
	}

	/**
	 * Picks the upBut image for slot c from its level: below 2 gives 0, exactly 2 gives 1, 3 to 5
	 * gives 2, and 6 or more gives 3. For example, level 4 maps to image 2.
	 */
	private int getBuildClass(int c) {
		if (buildClass[correct[c]] < 2)
			return 0;
		if (buildClass[correct[c]] == 2)
			return 1;
		if (buildClass[correct[c]] < 6)
			return 2;
		return 3;
	}

	public void paint(Graphics g) {
		
		shopBg.drawImage(g, 640, 320, Graphics.HCENTER | Graphics.VCENTER);

		for (int i = 0; i < model.length; i++) {
			// Slots 0-2 sit in the top row at y 167 and slots 3-5 in the bottom row at y 473;
			// obscured[1] marks the selected slot.
			obscured[selectIndex == i ? 1 : 0].drawImage(g, 640 - buildPosX
					+ (i % 3) * buildPosX, 320 + (i < 3 ? -1 : 1) * 153,
					Graphics.HCENTER | Graphics.VCENTER);
			model[i].drawImage(g, 640 - buildPosX + (i % 3) * buildPosX, 320
					+ (i < 3 ? -1 : 1) * 153, Graphics.HCENTER
					| Graphics.VCENTER);
			// Image 3 is drawn whole. The other images are two-state strips: the top half is drawn
			// when the slot is selected and the bottom half otherwise, sliced using the size of
			// upBut[0].
			if (getBuildClass(i)==3) {
				upBut[getBuildClass(i)].drawImage(g, 640 - buildPosX + (i % 3)
						* buildPosX, 305 + (i < 3 ? 0 : 310),
						Graphics.HCENTER | Graphics.VCENTER);
			}else {
			upBut[getBuildClass(i)].drawRegion(g, 0,ImageFactory.getHeight(upBut[0].getImg())*(selectIndex==i?0:1)/2, ImageFactory.getWidth(upBut[0].getImg()), ImageFactory.getHeight(upBut[0].getImg())/2, 0, 640 - buildPosX
					+ (i % 3) * buildPosX, 305 + (i < 3 ? 0 : 310),
					Graphics.HCENTER | Graphics.VCENTER);
			}

		}
		if (player1 != null)
			player1.paintFrame(g);

	}

	/**
	 * Wraps within the row, so 0 goes to 2 and 3 goes to 5; keyRight mirrors this.
	 */
	public void keyLeft() {
		if (selectIndex == 0 || selectIndex == 3)
			selectIndex += 2;
		else
			selectIndex--;
		updatePlayer();
	}

	public void keyRight() {
		if (selectIndex == 5 || selectIndex == 2)
			selectIndex -= 2;
		else
			selectIndex++;
		updatePlayer();
	}

	/**
	 * With only two rows, keyUp and keyDown both just swap rows by adding or subtracting 3.
	 */
	public void keyUp() {
		if (selectIndex < 3)
			selectIndex += 3;
		else
			selectIndex -= 3;
		updatePlayer();
	}

	public void keyDown() {
		if (selectIndex > 2)
			selectIndex -= 3;
		else
			selectIndex += 3;
		updatePlayer();
	}

	private void updatePlayer() {
		player1.setPosX(selectIndex % 3 * 280 + 360);
		player1.setPosY(selectIndex / 3 * 310 + 320 -35);
	}

	public void keyFire() {
		switch (selectIndex) {
		case 0:
			buyBuild(buildClass[0], 0);
			break;
		case 1:
			buyBuild(buildClass[1], 1);
			break;
		case 2:
			buyBuild(buildClass[3], 3);
			break;
		case 3:
			buyBuild(buildClass[4], 4);
			break;
		case 4:
			buyBuild(buildClass[5], 5);
			break;
		case 5:
			buyBuild(buildClass[6], 6);
			break;
		}

	}

	/**
	 * buildType is the current level of the building at pos. Level 6 is the maximum. Level 3 is
	 * sent to logic.buyBuild as 4, and levels 1, 2, 4 and 5 are sent unchanged. For example, level
	 * 3 at pos 4 calls buyBuild(4, 4). Level 0 means unbuilt ground, which only type 0 reports
	 * with a toast.
	 */
	public void buyBuild(int buildType, int pos) {
		if (type == 0) {
			if (buildType == 6) {
				logic.createToastUtils("该建筑已升级到最高级");
			} else if (buildType >= 3) {
				if (buildType == 3)
					buildType = 4;
				logic.buyBuild(buildType, pos);

			} else if (buildType > 0) {
				logic.buyBuild(buildType, pos);
			}else {
				logic.createToastUtils("请先开垦空地");
			}

		} else {
			if (buildType != 6) {
				if (buildType >= 3) {
					if (buildType == 3)
						buildType = 4;
					logic.buyBuild(buildType, pos);
				} else if (buildType > 0) {
					logic.buyBuild(buildType, pos);
				}
			}
		}
	}

	public void update() {
		if (player1 != null)
			player1.doAllFrame();
	}

	/**
	 * Frees and nulls every image array; player1 is left in place.
	 */
	public void Release() {
		shopBg.release(true);
		shopBg = null;
		for (int i = 0; i < model.length; i++) {
			model[i].release(true);
			model[i] = null;
		}
		model = null;
		for (int i = 0; i < obscured.length; i++) {
			obscured[i].release(true);
			obscured[i] = null;
		}
		obscured = null;
		for (int i = 0; i < upBut.length; i++) {
			upBut[i].release(true);
			upBut[i] = null;
		}
		upBut = null;
	}

	public void keyNum0() {
	}

}
