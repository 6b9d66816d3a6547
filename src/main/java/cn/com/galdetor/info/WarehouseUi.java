/*
 * Runs the warehouse screen: a 3x3 grid of goods plus a tenth slot, an upgrade button and an exit
 * spot, all reached by a cursor held in whereNum. The slot counts in sum are copied from the
 * shared GameConsts material array through materialIndex and written back after every sale.
 * Purchases, gold changes and upgrades are handed to the logic. In gameType 0 the keys move the
 * cursor and act on the selected slot; in gameType 1 they drive a quantity dialog whose images
 * soldInit loads and soldRelease frees. A progress bar shows total stock against the capacity of
 * the current warehouse class.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class WarehouseUi {

	private MyImg bgImg; // 背景
	private MyImg gold; // 牧场当前的金钱
	private MyImg[] nameImgs; // 食物名称图片
	private MyImg[] goodsImgs; // 食物图片

	int fingerX = 0;
	int fingerY = 0;
	private MyImg buyImg; // 购买按钮
	private MyImg sellImg; // 出售按钮
	private MyImg progressImg; // 进度条
	private MyImg bk1; // 背景光
	private MyImg bk2; // 背景光
	private int bk_X = 300; // 背景光初始坐标
	private int bk_Y = 205;
	private MyImg fingerImg; // 手指
	private boolean Moveup = false; // 默认不显示
	private MyImg gray_bg; // 半透明背景
	private MyImg Num; // 进度条数值的字体
	private int bk_flag = 1; // 背景光逐次显示所用
	private MyImg priceImg; // 价格字体
	private MyImg upGradeImg; // 仓库升级

	/**
	 * Slot i is drawn at (whereX[i], whereY[i]). Slot 9 sits at the top right (620,205), to the
	 * right of slot 2.
	 */
	private int[] whereX = { 300, 406, 512, 300, 460, 620, 300, 460, 620, 620 };// 贴图坐标数组
	private int[] whereY = { 205, 205, 205, 365, 365, 365, 525, 525, 525, 205 };
	/**
	 * whereNum is the cursor: 0–9 are goods slots, 10 is the upgrade button and 11 is the exit
	 * spot. whereIndex keeps the last goods slot so the cursor can return to it.
	 */
	private int whereNum = 0; // 坐标标记
	private int whereIndex = 0; // 数组下标标记

	private ParentLogic logic;
	private GameConsts gc;
	private int type; // 消费方式
	private int gameType; // 游戏状态
	private int gold_num; // 拥有的金钱
	private int newStock; // 当前库存总量
	private int maxStock; // 仓库当前最大容量
	/**
	 * Slot i shows material[materialIndex[i]]; for example, slot 0 shows material[6] and slot 3
	 * shows material[0].
	 */
	private int[] materialIndex = { 6, 7, 8, 0, 1, 2, 3, 4, 5, 9 }; // 货物位置对应的材料下标
	private int[] sum; // 货物数量
	private MyImg soldBg;
	private MyImg finger;
	private MyImg[] but;
	private int newSold;
	private int maxSold;
	private int soldIndex;
	private int[] material;
	private int wareClass;
	/**
	 * Unit price per slot. It is used both as the cost when buying and as the credit per unit when
	 * selling.
	 */
	private int[] price = { 15, 15, 15, 15, 15, 15, 15, 10, 15, 20 };
	/**
	 * Read as capacity[wareClass - 4], so classes 4, 5 and 6 hold 20, 30 and 50 units. Any other
	 * class falls outside the array.
	 */
	private int[] capacity = { 20, 30, 50 };

	public WarehouseUi(ParentLogic logic, int type) {
		this.logic = logic;
		this.type = type;

		init();
	}

	public void init() {
		gc = GameConsts.getInstance();
		gold_num = gc.getGold();
		material = gc.getMaterial();
		// material needs exactly 10 entries, because the loop runs over its length and materialIndex
		// holds indices 0-9.
		sum = new int[material.length];
		for (int index = 0; index < sum.length; index++) {
			sum[index] = material[materialIndex[index]];
		}

		wareClass = gc.getBuildClass(4);
		maxStock = capacity[wareClass - 4];
		newStock = getNewStock();

		bgImg = new MyImg("warehouse/bg");
		gold = new MyImg("warehouse/gold");

		nameImgs = new MyImg[10];
		goodsImgs = new MyImg[10];
		for (int i = 0; i < 10; i++) {
			nameImgs[i] = new MyImg("warehouse/" + i);
			goodsImgs[i] = new MyImg("warehouse/goods" + i);
		}
		buyImg = new MyImg("warehouse/buy"); // 购买
		sellImg = new MyImg("warehouse/sell"); // 出售
		progressImg = new MyImg("warehouse/progress"); // 进度条
		bk1 = new MyImg("warehouse/bk1");
		bk2 = new MyImg("warehouse/bk2");
		gray_bg = new MyImg("warehouse/gray_bg");
		Num = new MyImg("warehouse/storageNum");
		priceImg = new MyImg("warehouse/priceImg");
		fingerImg = new MyImg("warehouse/finger");
		upGradeImg = new MyImg("warehouse/upGrade"); // 仓库升级图片
	}

	private void soldInit() {
		soldBg = new MyImg("dialogFrame/soldBg");
		finger = new MyImg("warehouse/finger");

		but = new MyImg[4];
		for (int i = 0; i < but.length; i++) {
			if (i < 2) {
				but[i] = new MyImg("dialog/sure" + i);
			} else {
				but[i] = new MyImg("dialog/concel" + (i - 2));
			}
		}
	}

	public void paint(Graphics g) {
		gray_bg.drawImage(g, 0, 0, 0);
		bgImg.drawImage(g, 640, 320, 3);
		if (whereNum < 10) {
			gold.drawImage(g, 940, 290, 3);
		}

		// The bar shows the image's width scaled by stock over capacity, capped at full. With a
		// 200-wide image and 15 of 30 units, it draws 100.
		progressImg.drawRegion(
				g,
				0,
				0,
				ImageFactory.getWidth(progressImg.getImg())
						* ((newStock > maxStock) ? maxStock : newStock)
						/ maxStock,
				ImageFactory.getHeight(progressImg.getImg()), 0, 777, 502,
				Graphics.LEFT | Graphics.VCENTER);
		L9Util.drawStringNum(g, newStock + "", Num, 800, 535, 0,
				Graphics.HCENTER | Graphics.VCENTER);
		// The "/max" part moves right once the stock reaches two digits, so the two numbers do not
		// overlap.
		L9Util.drawStringNum(g, "/" + maxStock, Num, (newStock > 9) ? 870 : 850, 535,
				0, Graphics.HCENTER | Graphics.VCENTER);

		for (int i = 0; i < goodsImgs.length; i++) {
			goodsImgs[i].drawImage(g, whereX[i], whereY[i], 3);
			L9Util.drawStringNum(g, sum[i] + "", Num, whereX[i], whereY[i] + 18, 0,
					Graphics.HCENTER | Graphics.VCENTER);
		}
		upGradeImg.drawImage(g, 920, 590, 3);

		for (int i = 0; i < 10; i++) {
			if (whereNum == i) {
				// Slots 3–8 show the sell label; slots 0–2 and 9 show the buy label.
				if (i >= 3 && i != 9) {
					sellImg.drawImage(g, bk_X, bk_Y + 45, 3);
				} else {
					buyImg.drawImage(g, bk_X, bk_Y + 45, 3);

				}
				// bk_flag flips on every paint, so the highlight alternates between bk1 and bk2
				// from frame to frame.
				if (bk_flag == 1) {
					bk1.drawImage(g, bk_X + 2, bk_Y, 3);
					
					bk_flag = 0;
				} else {
					bk2.drawImage(g, bk_X + 2, bk_Y, 3);
					bk_flag = 1;
				}

				nameImgs[i].drawImage(g, 910, 160, 3); // 食物名字图片
				goodsImgs[i].drawImage(g, 840, 290, 3); // 食物图片
				L9Util.drawStringNum(g, "" + 1, Num, 896, 315, 0,
						Graphics.HCENTER | Graphics.VCENTER);// 默认为1个
				L9Util.drawStringNum(g, "" + price[i], priceImg, 1010, 295, 0,
						Graphics.HCENTER | Graphics.VCENTER, 10);
			}
			if (Moveup == true) {
				fingerImg.drawImage(g, fingerX, fingerY, 3);
			}
		}
		if (gameType == 1) {
			soldBg.drawImage(g, 640, 260, 3);
			L9Util.drawStringNum(g, "" + newSold, Num, 648, 270, 0,
					Graphics.HCENTER | Graphics.VCENTER);
			for (int i = 0; i < 2; i++) {
				// With soldIndex 0 the dialog draws sure0 on the left and concel1 on the right.
				// With soldIndex 1 it draws sure1 and concel0 instead. The finger sits at x 500 or
				// 780.
				but[soldIndex].drawImage(g, 500, 340, 3);
				but[3 - soldIndex].drawImage(g, 780, 340, 3);
			}
			finger.drawImage(g, 500 + soldIndex * 280, 340, 20);
		}
	}

	public int getNewStock() {
		int num = 0;
		for (int i = 0; i < sum.length; i++) {
			num += sum[i];
		}
		return num;
	}

	public void keyLeft() {
		if (gameType == 0) {
			if (whereNum != 10 && whereNum != 11) {
				Moveup = false;
				doMove_left();
			} else {
				// From the upgrade button or the exit spot, left returns the cursor to the
				// remembered goods slot.
				if (whereNum == 10 || whereNum == 11) {
					left();
				}
			}
		} else {
			if (soldIndex == 1) {
				soldIndex = 0;
			} else {
				soldIndex = 1;
			}
		}
	}

	public void keyRight() {
		if (gameType == 0) {
			if (whereNum != 10 && whereNum != 11) {
				Moveup = false;
				doMove_right();
			}
		} else {
			if (soldIndex == 1) {
				soldIndex = 0;
			} else {
				soldIndex = 1;
			}
		}
	}

	public void keyUp() {
		if (gameType == 0) {
			if (whereNum != 10 && whereNum != 11) {
				Moveup = false;
				doMove_up();
			}
		} else {
			// The quantity wraps around: up from maxSold goes to 1, and down from 1 goes to
			// maxSold.
			if (newSold == maxSold) {
				newSold = 1;
			} else {
				newSold++;
			}
		}
	}

	public void keyDown() {
		if (gameType == 0) {
			if (whereNum != 10 && whereNum != 11) {
				Moveup = false;
				doMove_down();
			} else {
				if (whereNum == 11) {
					down();
				}
			}
		} else {
			if (newSold == 1) {
				newSold = maxSold;
			} else {
				newSold--;
			}
		}
	}

	public void keyFire() {
		if (gameType == 0) {
			if (whereNum == 11) { // 退出 功能
				exit();
			}
				if (whereNum == 10) { // 仓库升级
					if (wareClass < 6) {
						upGradeWare(0);
					} else if (wareClass == 6) {
						showWare();
					} else {
						updateTips();
					}
					
				}
			// This test is also true for 10 and 11, but the inner 3–8 check keeps them out of the
			// sell path.
			if (whereNum >= 3 && whereNum != 9) { // 出售
				if (whereNum >= 3 && whereNum <= 8) {
					// With more than one unit, a quantity dialog opens and starts at the full
					// amount. A single unit is sold at once without the dialog.
					if (sum[whereNum] > 1) {
							gameType = 1;
							soldIndex = 0;
							maxSold = sum[whereNum];
							newSold = maxSold;
							soldInit();
						
					} else if (sum[whereNum] == 1) {
							sum[whereNum] -= 1;
							for (int i = 0; i < sum.length; i++) {
								// Writes back through materialIndex so material keeps its own order.
								material[materialIndex[i]] = sum[i];
							}
							gc.setMaterial(material);
							updateGold(price[whereNum]);
							newStock = getNewStock();
						
					} else {
						System.out.println("库存不足===fingerX=" + fingerX);
					}
				}
			} else { // 购买
				// A purchase needs at least two free units: at capacity 20 it goes ahead at stock
				// 18 but not at 19.
				if (newStock < maxStock - 1) {
					buyFeed(whereNum, price[whereNum]);
				} else {
					if (wareClass < 6) {
						upGradeWare(0);
					} else {
						updateTips(); // 库存已满提示
					}
				}
			}

		} else {
			if (soldIndex == 0) {
  			// Confirming a sale of 4 units at price 15 credits 60 gold and lowers the total stock
  			// by 4.
  			sum[whereNum] -= newSold;
  			for (int i = 0; i < sum.length; i++) {
					material[materialIndex[i]] = sum[i];
				}
  			gc.setMaterial(material);
  			updateGold(price[whereNum] * newSold);
  			newStock = getNewStock();
  			gameType = 0;
  			soldRelease();
			}else{
				// Cancelling closes the dialog and leaves the counts unchanged.
				gameType = 0;
				soldRelease();
			}
		}
	}

	private void buyFeed(int index, int goldNum) {		
		logic.buyFeed(whereNum, price[whereNum]);
	}

	private void updateGold(int gold){
		if(type == 0){
			logic.updateGold(gold);
		}else if(type == 1){
			// For type 1 the logic also receives gold / 15; a credit of 60 passes 4.
			logic.updateGold(gold, gold / 15);
		}
	}
	private void upGradeWare(int type){
		logic.upGradeWare(type);
	}
	private void showWare(){
		logic.showWare();
	}
	private void updateTips(){
		logic.createToastUtils("仓库已满,请清理库存");
	}
	/**
	 * Adds two units to the selected slot and recomputes the total, so newStock stays in step with
	 * sum.
	 */
	public void updateSum(int newNum) {
		sum[whereNum] += 2;
		newStock = getNewStock();
	}
	
	/**
	 * Only the capacity changes here. newStock is kept, and the progress bar rescales on the next
	 * paint.
	 */
	public void updateWare(int lv){		
		wareClass = lv;
		maxStock = capacity[wareClass - 4];
	}
	
	private void down() {
		Moveup = true;
		whereNum = 10;
		fingerX = 950;
		fingerY = 630;

	}

	private void left() {
		Moveup = false;
		whereNum = whereIndex;
		bk_X = whereX[whereIndex];

	}

	private void up() {
		Moveup = true;
		whereNum = 11;
		fingerX = 550;
		fingerY = 100;

	}

	/**
	 * Left wraps within a row. From 0 the cursor goes to 9 (the right end of the top row), 3 and 6
	 * go to 5 and 8, and 9 goes back to 2. Only x changes, because each row shares one y.
	 */
	private void doMove_left() {
		if (whereNum == 9) {
			whereIndex = 2;
			whereNum = 2;
			bk_X = whereX[whereIndex];
		} else {
			if (whereNum == 0 || whereNum == 3 || whereNum == 6) {
				if (whereNum == 0) {
					whereIndex = 9;
					whereNum = 9;
					bk_X = whereX[whereIndex];
				} else {
					whereIndex = whereIndex + 2;
					whereNum = whereNum + 2;
					bk_X = whereX[whereIndex];

				}
			} else {
				whereIndex = whereIndex - 1;
				whereNum = whereNum - 1;
				bk_X = whereX[whereIndex];
			}
		}
	}

	/**
	 * Right from 2 goes to 9. From a row end (9, 5 or 8) the cursor leaves the grid for the
	 * upgrade button, and whereIndex is kept so left can return to that slot.
	 */
	private void doMove_right() {
		if (whereNum == 2) {
			whereIndex = 9;
			whereNum = 9;
			bk_X = whereX[whereIndex];
		} else {
			if (whereNum == 9 || whereNum == 5 || whereNum == 8) {
				whereNum = 10;
				Moveup = true;
				fingerX = 950;
				fingerY = 630;
			} else {
				whereIndex = whereIndex + 1;
				whereNum = whereNum + 1;
				bk_X = whereX[whereIndex];
			}
		}
	}

	/**
	 * The top row and slot 9 stay put; every other slot moves up one row.
	 */
	private void doMove_up() {
		if (whereNum == 0 || whereNum == 1 || whereNum == 2 || whereNum == 9) {
			return;
		} else {
			whereIndex = whereIndex - 3;
			whereNum = whereNum - 3;
			bk_X = whereX[whereIndex];
			bk_Y = whereY[whereIndex];
		}
	}

	/**
	 * From 9 the cursor drops to 5, the bottom row wraps to the top row, and every other slot
	 * moves down one row.
	 */
	private void doMove_down() {
		if (whereNum == 9) {
			whereIndex = 5;
			whereNum = 5;
			bk_X = whereX[whereIndex];
			bk_Y = whereY[whereIndex];
		} else {
			if (whereNum == 6 || whereNum == 7 || whereNum == 8) {
				whereIndex = whereIndex - 6;
				whereNum = whereNum - 6;
				bk_X = whereX[whereIndex];
				bk_Y = whereY[whereIndex];
			} else {
				whereIndex = whereIndex + 3;
				whereNum = whereNum + 3;
				bk_X = whereX[whereIndex];
				bk_Y = whereY[whereIndex];
			}
		}
	}

	/**
	 * Frees the screen's own images. The quantity dialog's images are freed separately by
	 * soldRelease.
	 */
	public void Release() {
		gray_bg.release(true);
		gray_bg = null;
		bgImg.release(true);
		bgImg = null;
		gold.release(true);
		gold = null;
		buyImg.release(true);
		buyImg = null;
		sellImg.release(true);
		sellImg = null;
		progressImg.release(true);
		progressImg = null;
		bk1.release(true);
		bk1 = null;
		bk2.release(true);
		bk2 = null;
		Num.release(true);
		Num = null;
		priceImg.release(true);
		priceImg = null;
		fingerImg.release(true);
		fingerImg = null;
		upGradeImg.release(true);
		upGradeImg = null;

		for (int i = 0; i < nameImgs.length; i++) {
			nameImgs[i].release(true);
			nameImgs[i] = null;
		}
		nameImgs = null;

		for (int i = 0; i < goodsImgs.length; i++) {
			goodsImgs[i].release(true);
			goodsImgs[i] = null;
		}
		goodsImgs = null;
	}

	private void soldRelease() {
		soldBg.release();
		soldBg = null;
		finger.release();
		finger = null;
		for (int i = 0; i < but.length; i++) {
			but[i].release();
			but[i] = null;
		}
		but = null;
	}

	private void exit() {
	}

	public void update() {
	}
}
