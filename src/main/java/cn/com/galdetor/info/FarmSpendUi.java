/*
 * Purchase dialog for one of three animals. str is parsed into type, and type % 3 picks the
 * picture, name, reward image and price. The finger sits at x 580 on buy or x 780 on cancel, and
 * left and right move it between these. Fire buys through logic.createBuyPoultry only from the buy
 * position, and key 0 closes the dialog through logic.removeViews.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearFarmLogic;

import javax.microedition.lcdui.Graphics;

public class FarmSpendUi {

	private MyImg bg_buy;

	private MyImg goldcoin;

	private MyImg number;

	private MyImg finger;

	private MyImg animal_picture[];

	private MyImg animal_name[];

	private MyImg getImgs[];

	private MyImg buy_btn[];

	private MyImg concel_btn[];

	private BearFarmLogic logic;

	private String str;

	private int type;

	private int fingerX = 580;
	private int fingerY = 530;

	private boolean show = false;

	/**
	 * Price per type % 3; for example, type 4 gives index 1 and a price of 40.
	 */
	private int[] price = {30,40,40};
	private int money;
	public FarmSpendUi(BearFarmLogic logic, String str,int money) {
		this.logic = logic;
		this.str = str;
		this.money = money;
		// str must be a decimal integer; otherwise parseInt throws before init, and no images get
		// loaded.
		type = Integer.parseInt(str);
		init();
	}

	public void init() {
		bg_buy = new MyImg("dialog/bg_buy");
		goldcoin = new MyImg("dialog/goldcoin");
		number = new MyImg("dialog/number");
		finger = new MyImg("warehouse/finger");

		buy_btn = new MyImg[2];
		concel_btn = new MyImg[2];

		for (int i = 0; i < 2; i++) {
			buy_btn[i] = new MyImg("dialog/buy" + i);
			concel_btn[i] = new MyImg("dialog/concel" + i);
		}

		animal_name = new MyImg[3];
		animal_picture = new MyImg[3];
		getImgs = new MyImg[3];

		for (int i = 0; i < 3; i++) {
			animal_name[i] = new MyImg("dialog/animal" + i);
			getImgs[i] = new MyImg("dialog/get" + i);
			animal_picture[i] = new MyImg("dialog/a_picture" + i);
		}

	}

	public void paint(Graphics g) {

		bg_buy.drawImage(g, 640, 320 + 49, Graphics.HCENTER | Graphics.VCENTER);
		animal_picture[type % 3].drawImage(g, 560, 359,
				Graphics.HCENTER | Graphics.VCENTER);
		goldcoin.drawImage(g, 660, 359,
				Graphics.HCENTER | Graphics.VCENTER);
		L9Util.drawStringNum(g, "" + price[type%3], number, 660+70, 359, 0, Graphics.HCENTER
				| Graphics.VCENTER, 10);
		animal_name[type % 3].drawImage(g, 540, 440, Graphics.HCENTER
				| Graphics.VCENTER);
		getImgs[type % 3].drawImage(g, 670, 440,
				Graphics.HCENTER | Graphics.VCENTER);

		// Each button array holds two states. With the finger on buy, buy0 and concel1 are drawn;
		// on cancel, buy1 and concel0.
		if (fingerX == 580) {
			buy_btn[0].drawImage(g, 540, 500, Graphics.HCENTER
					| Graphics.VCENTER);
			concel_btn[1].drawImage(g, 740, 500, Graphics.HCENTER
					| Graphics.VCENTER);
		} else {
			buy_btn[1].drawImage(g, 540, 500,
					Graphics.HCENTER | Graphics.VCENTER);
			concel_btn[0].drawImage(g, 740, 500, Graphics.HCENTER
					| Graphics.VCENTER);
		}
		finger.drawImage(g, fingerX, fingerY, Graphics.HCENTER
				| Graphics.VCENTER);

	}

	public void update() {

	}

	/**
	 * fingerX only takes the values 580 and 780, moving in steps of 200 without wrapping.
	 */
	public void keyLeft() {
		if (fingerX == 780) {
			fingerX -= 200;
		}
	}

	public void keyRight() {
		if (fingerX == 580) {
			fingerX += 200;
		}
	}

	/**
	 * Fire on cancel does nothing. The purchase passes the full type together with the price for
	 * type % 3.
	 */
	public void keyFire() {

		if (fingerX == 580) {
			System.out.println("购买成功");
			show = true;
			logic.createBuyPoultry(type,price[type%3]);
		}
		
	}

	/**
	 * Frees and nulls every loaded image, so paint must not run afterwards.
	 */
	public void Release() {
		bg_buy.release(true);
		bg_buy = null;
		goldcoin.release(true);
		goldcoin = null;
		number.release(true);
		number = null;
		finger.release(true);
		finger = null;

		for (int i = 0; i < animal_name.length; i++) {
			animal_name[i].release(true);
			animal_name[i] = null;
		}
		animal_name = null;

		for (int i = 0; i < getImgs.length; i++) {
			getImgs[i].release(true);
			getImgs[i] = null;
		}
		getImgs = null;

		for (int i = 0; i < buy_btn.length; i++) {
			buy_btn[i].release(true);
			buy_btn[i] = null;
		}
		buy_btn = null;

		for (int i = 0; i < concel_btn.length; i++) {
			concel_btn[i].release(true);
			concel_btn[i] = null;
		}
		concel_btn = null;

		for (int i = 0; i < animal_picture.length; i++) {
			animal_picture[i].release(true);
			animal_picture[i] = null;
		}
		animal_picture = null;
	}

	public void keyNum0() {
		logic.removeViews();
	}

}
