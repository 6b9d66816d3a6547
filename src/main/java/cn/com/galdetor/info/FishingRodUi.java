/*
 * Fishing-rod shop with three slots and a blinking selection. A slot whose rodClass entry is 0
 * shows its own button and a price: 50, 200 or 50. Any other slot shows button 0 without a price.
 * Fire on the rod already in use, rodIndex, calls pupopFail(0); any other slot goes to
 * logic.updateRodIndex.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearGoFishingLogic;

import javax.microedition.lcdui.Graphics;

public class FishingRodUi {
	private MyImg[] btn;

	private BearGoFishingLogic logic;

	private MyImg rodFrame;

	private int frame;

	private int selectIndex = 0;

	private MyImg num5;

	private MyImg[] descri;

	private int rodIndex;
	
private int[] rodClass;
	public FishingRodUi(BearGoFishingLogic logic, int rodIndex, int[] rodClass) {
		this.rodIndex = rodIndex;
		this.rodClass = rodClass;
		this.logic = logic;
		
		
		init();
	}

	public void init() {
		rodFrame = new MyImg("goFishing/fishingRodShop");
		btn = new MyImg[3];
		for (int i = 0; i < btn.length; i++) {
			btn[i] = new MyImg("goFishing/rodBtn" + (i + 1));
		}
		descri = new MyImg[3];
		for (int i = 0; i < descri.length; i++) {
			descri[i] = new MyImg("goFishing/descri" + (i + 1));
		}
		num5 = new MyImg("ui/num5");

	}

	public void paint(Graphics g) {
		rodFrame.drawImage(g, 640, 320, Graphics.HCENTER | Graphics.VCENTER);
		for (int i = 0; i < 3; i++) {
			if (i == selectIndex)
				L9Util.drawBlinkBut2(g, btn[rodClass[i]==0?i:0], 440 + i * 200, 418, true,
						frame);
			else
				L9Util.drawBlinkBut2(g, btn[rodClass[i]==0?i:0], 440 + i * 200, 418, false,
						frame);
			if (rodClass[i]==0)
			L9Util.drawStringNum2(g, i==1?"200":"50", num5, 440 + i * 200 + (i==1?17:18), 414 + i * 2, 0,
					Graphics.HCENTER | Graphics.VCENTER, 10);
		}
		// The description image follows the selection, so selectIndex must stay within 0..2.
		descri[selectIndex].drawImage(g, 640,485, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void update() {
		frame++;
		if (frame > 1000000)
			frame = 0;
	}

	/**
	 * Wraps around, so 0 goes to 2 and keyRight takes 2 to 0.
	 */
	public void keyLeft() {
		if (selectIndex == 0)
			selectIndex = 2;
		else {
			selectIndex--;
		}
	}

	public void keyRight() {
		if (selectIndex == 2)
			selectIndex = 0;
		else {
			selectIndex++;
		}
	}

	public void keyFire() {
		// rodIndex is fixed at construction, so this compares against the rod in use when the shop
		// opened.
		if (selectIndex == rodIndex) {
			logic.pupopFail(0);
		} else
			logic.updateRodIndex(selectIndex);
	}

	/**
	 * Frees and nulls all images, so paint must not run afterwards.
	 */
	public void Release() {
		rodFrame.release(true);
		rodFrame = null;
		num5.release(true);
		num5 = null;
		for (int i = 0; i < btn.length; i++) {
			btn[i].release(true);
			btn[i] = null;
		}
		btn=null;
		for (int i = 0; i < descri.length; i++) {
			descri[i].release(true);
			descri[i] = null;
		}
		descri = null;
	}

	public void keyNum0() {
	}

}
