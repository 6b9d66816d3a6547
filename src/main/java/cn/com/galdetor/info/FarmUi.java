/*
 * Runs a farm screen with three crop plots, pens of animals and a finger cursor that moves over a
 * grid of cells under directional input. The outer class keeps the shared stock counters (material
 * counts, stock limit, crops, durable) and a static frame clock that update() advances;
 * getFarmTime() turns that clock into the seconds used by every plant and animal deadline.
 * createUpUi and createBuildUi must run before the forwarding methods such as setGold or
 * createPlant, because those read upUi without a null check. paint() interleaves layers of the two
 * inner views so scenery, plots, animals and the cursor stack in a fixed order. Steps that need a
 * purchase set buyType or call the farm logic, and once isBuy turns true the next update applies
 * the purchase.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.PubToolKit;
import cn.com.galdetor.logic.BearFarmLogic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class FarmUi {

	/**
	 * Frames counted since the last setFarmTime call. The field is static, so every FarmUi and all
	 * of its plants and animals share one clock. Seconds are farmTime / L9Config.appFps,
	 * truncated.
	 */
	private static int farmTime;
	/**
	 * Counts are grouped by index: the seed index (0 to 2) holds harvested crops, index % 3 + 3
	 * holds animal products, index % 3 + 6 holds feed and 9 holds fertilizer. The caller's array
	 * is stored by reference, so changes made here are visible to the caller.
	 */
	private int[] material;// 材料列表
	private int maxStock;// 最大库存
	/**
	 * Total items in stock. It moves up and down with material, and harvests add to it only while
	 * it is below maxStock.
	 */
	private int newStock;// 新库存
	private int crops;// 当前收成

	/**
	 * Each harvest or animal collection spends 2. Below 2 the action calls farm.createRecevrey()
	 * instead.
	 */
	private int durable;//当前恢复力
	private static final Random rd = new Random();

	public FarmUi(BearFarmLogic bearFarmLogic, int[] material, int maxStock, int newStock, int crops,int durable) {

		this.farm = bearFarmLogic;
		this.material = material;
		this.maxStock = maxStock;
		this.newStock = newStock;
		this.crops = crops;
		this.durable=durable;
		// Restarts the shared clock. Restored plant deadlines are absolute seconds, so they line
		// up with "now + remaining" only while the clock starts from zero.
		setFarmTime(0);
	}

	/**
	 * Only the first call builds the view. Later calls do nothing until release() sets upUi back
	 * to null.
	 */
	public void createUpUi(int gold, int diamond, int index, int[] reclaim, boolean isConnect) {
		if (upUi == null) {
			upUi = new UpUi(gold, diamond, index, reclaim, isConnect);
		}
	}

	public void createBuildUi(int homeType) {
		if (buildUi == null) {
			buildUi = new BuildUi(homeType);
		}
	}

	/**
	 * Puts a new animal into pen landIndex. Each pen has two slots, so that pen must hold fewer
	 * than two animals.
	 */
	public void createBuyPoultry(int landIndex) {
		upUi.createAnimal(landIndex);
	}

	public void setGold(int gold) {
		upUi.setGold(gold);
	}

	public void setDiamond(int diamond) {
		upUi.setDiamond(diamond);
	}

	/**
	 * True while a plot's seed picker is open. Plant sets it back to false when a seed is
	 * confirmed or the picker is closed.
	 */
	public boolean isLock;

	/**
	 * The unsigned shift clears the sign bit, so the value stays non-negative and the result falls
	 * in 0 to range-1. A range of 0 throws ArithmeticException.
	 */
	public static int getRandomInt(int range) {
		return (rd.nextInt() >>> 1) % range;
	}

	public BuildUi buildUi;
	public UpUi upUi;
	public BearFarmLogic farm;
	/**
	 * Seconds each growth stage lasts: 60 * 3 = 180.
	 */
	private int plantStageTime = 60 * 3;
	/**
	 * Seconds from feeding to a ready product. In the saved time arrays the value also marks
	 * state: exactly 100 means ready and 101 means hungry.
	 */
	private int animalGrowTime = 100;

	/**
	 * Each call draws over the ones before it. The order is background, house and top bar, then
	 * rails, then pen cursor boxes, then pens, then animals, then front rails, then plot overlays,
	 * and the cursor comes last so it is never hidden.
	 */
	public void paint(Graphics g) {
		if (buildUi != null) {
			buildUi.oneLayerPaint(g);
		}
		if (upUi != null) {
			upUi.oneLayerPaint(g);
		}
		
		if (buildUi != null) {
			buildUi.twoLayerPaint(g);
		}
		if (upUi != null) {
			upUi.paint(g);
		}
		
		if (buildUi != null) {
			buildUi.threePaint(g);
		}
		if (upUi != null) {
			upUi.animalPaint(g);
		}

		if (buildUi != null) {
			buildUi.paint(g);
		}
		if (upUi != null) {
			upUi.scoopPaint(g);
		}
		
		if (upUi != null) {
			upUi.lastPlayer(g);
		}
	}

	public int getNewStock() {
		return newStock;
	}

	public void setNewStock(int newStock) {
		this.newStock = newStock;
	}

	public int getMaxStock() {
		return maxStock;
	}

	public void setMaxStock(int maxStock) {
		this.maxStock = maxStock;
	}

	public void setReclaim(int[] reclaim) {
		upUi.setReclaim(reclaim);
	}

	public void setReclaim(int position) {
		upUi.setReclaim(position);
	}

	
	public int getIndex() {
		return upUi.getIndex();
	}
	
	private int reclaimTemp;
	
	/** 临时取得开垦索引 */
	public int getReclaimTemp() {
		return reclaimTemp;
	}

	/** 设置当前开垦索引 */
	public void setReclaimTemp(int reclaimTemp) {
		this.reclaimTemp = reclaimTemp;
	}

	private boolean isBuy;

	/** Gets the isBuy attribute of the FarmUi object */
	public boolean isBuy() {
		return isBuy;
	}

	/** Sets the isBuy attribute of the FarmUi object */
	public void setBuy(boolean isBuy) {
		this.isBuy = isBuy;
	}

	/** 需要更新状态 */
	private boolean isUpdate;

	/** Gets the update attribute of the FarmUi object */
	public boolean isUpdate() {
		return isUpdate;
	}

	/** Sets the update attribute of the FarmUi object */
	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	private int buyType;

	/** Gets the buyType attribute of the FarmUi object */
	public int getBuyType() {
		return buyType;
	}

	/** Sets the buyType attribute of the FarmUi object */
	public void setBuyType(int buyType) {
		this.buyType = buyType;
	}

	/** Gets the material attribute of the FarmUi object */
	public int[] getMaterial() {
		return material;
	}

	/** Sets the material list and adds 2 to the stock count */
	public void setMaterial(int[] material) {
		this.material = material;
		// newStock rises by two on every call, whatever the new array holds. It is not recounted
		// from the array.
		newStock += 2;
	}

	/** Gets the changeindex attribute of the FarmUi object */
	public int[] getChangeindex() {
		// The result is built from the live plants, not from the array given to createPlant.
		return upUi.getChangeindex();
	}

	/** Gets the plantTime attribute of the FarmUi object */
	public int[] getPlantTime() {
		return upUi.getPlantTime();
	}

	/** Gets the animalNum attribute of the FarmUi object */
	public int[] getAnimalNum() {
		return upUi.getAnimalNum();
	}

	/** Gets the animalTime attribute of the FarmUi object */
	public int[] getAnimalTime() {
		return upUi.getAnimalTime();
	}

	/** Gets the crops attribute of the FarmUi object */
	public int getCrops() {
		return crops;
	}

	/** Sets the crops attribute of the FarmUi object */
	public void setCrops(int crops) {
		this.crops = crops;
	}

	/** Gets the durable attribute of the FarmUi object */
	public int getDurable() {
		return durable;
	}

	/** Sets the durable attribute of the FarmUi object */
	public void setDurable(int durable) {
		this.durable = durable;
	}

	/** Gets the farmTime attribute of the FarmUi object */
	public static int getFarmTime() {
		// Turns frames into whole seconds. If appFps were 20, a clock of 130 frames would give 6.
		return farmTime/L9Config.appFps;
	}

	public static void setFarmTime(int farmTime) {
		FarmUi.farmTime = farmTime;
	}

	/**
	 * Minutes and leftover seconds of the elapsed farm time, for example 125 seconds gives 2 and
	 * 5.
	 */
	private int getMin() {
		return farmTime/L9Config.appFps / 60;
	}

	private int getSecond() {
		return farmTime/L9Config.appFps % 60;
	}

	public void createPlant(int[] changeindex, int[] plantTime) {
		upUi.createPlant(changeindex, plantTime);
	}

	public void createAnimal(int[] animalNum, int[] animalTime) {
		upUi.createAnimal(animalNum, animalTime);
	}

	public void create() {
		upUi.create();
	}

	public void doAction() {
		if (upUi != null) {
			upUi.doAction();
		}
	}

	public void doLeft() {
		if (upUi != null) {
			upUi.doLeft();
		}
	}

	public void doRight() {
		if (upUi != null) {
			upUi.doRight();
		}
	}

	public void doUp() {
		if (upUi != null) {
			upUi.doUp();
		}
	}

	public void doDown() {
		if (upUi != null) {
			upUi.doDown();
		}
	}

	public boolean doExit() {
		if (upUi != null) {
			upUi.doExit();
		}
		return true;
	}

	/**
	 * Call once per frame. The clock advances first, so plants and animals compare their deadlines
	 * with the current second.
	 */
	public void update() {
 		farmTime++;
		if (upUi != null) {
			upUi.update();
		}
		if (buildUi != null) {
			buildUi.update();
		}
	}

	/**
	 * Both views are set to null so the create methods can build new ones. The static clock is
	 * left unchanged.
	 */
	public void release() {
		if (upUi != null) {
			upUi.release();
			upUi = null;
		}
		if (buildUi != null) {
			buildUi.release();
			buildUi = null;
		}
	}

	/**
	 * Draws the static farm scenery in four layers that the outer paint() interleaves with UpUi.
	 * Its frame counter wraps to 0 once it passes 100000.
	 */
	public class BuildUi {
		private MyImg bgImg;
		private MyImg whIconImg;
		private MyImg nc_titleImg;
		private MyImg rail1;
		private MyImg rail2;
		private MyImg houseImg;
		private MyImg chick_hImg;
		private MyImg cow_hImg;
		private MyImg pig_hImg;

		private int frame;
		private int homeType;

		public BuildUi(int type) {
			this.homeType = type;
			init();
		}

		private void init() {
			bgImg = new MyImg("bg/farmBg", 1);
			whIconImg = new MyImg("warehouse/whIcon");
			nc_titleImg = new MyImg("xxnc/nc");
			// The house image is picked by homeType minus 3.
			houseImg = new MyImg("hall/home" + (homeType - 3));
			rail1 = new MyImg("xxnc/rail1");
			rail2 = new MyImg("xxnc/rail2");
			chick_hImg = new MyImg("xxnc/jp");
			cow_hImg = new MyImg("xxnc/np");
			pig_hImg = new MyImg("xxnc/zp");
		}

		private void oneLayerPaint(Graphics g) {
			bgImg.drawImage(g, 0, 0, 0);
			whIconImg.drawImage(g, 1100, 575, 0);
			nc_titleImg.drawImage(g, 500, 40, 3);
			houseImg.drawImage(g, 160, 110, 3);
		}

		private void twoLayerPaint(Graphics g) {
			rail2.drawImage(g, 420, 164, 20);
			rail1.drawImage(g, 240, 274, 3);
		}

		private void threePaint(Graphics g) {
			chick_hImg.drawImage(g, 500, 246, 3);
			cow_hImg.drawImage(g, 700, 383, 3);
			pig_hImg.drawImage(g, 900, 452, 3);
		}

		private void paint(Graphics g) {
			rail1.drawImage(g, 720, 575, 20);
			rail2.drawImage(g, 0, 397, 20);
		}

		private void update() {
			frame++;
			if (frame > 100000) {
				frame = 0;
			}
		}

		private void release() {
			bgImg.release();
			bgImg = null;
			whIconImg.release();
			whIconImg = null;
			nc_titleImg.release();
			nc_titleImg = null;
			houseImg.release();
			houseImg = null;
			rail1.release();
			rail1 = null;
			rail2.release();
			rail2 = null;
			chick_hImg.release();
			chick_hImg = null;
			cow_hImg.release();
			cow_hImg = null;
			pig_hImg.release();
			pig_hImg = null;
		}
	}

	/**
	 * Holds the cursor, the crop plots and the pens. Cells are numbered in rows of three: 0 to 2
	 * are crop plots and the rest are pens. In the connected layout there are six cells, and pen
	 * cell c stands for animal rows c-3 and c. In the disconnected layout there are nine cells,
	 * and cell c maps to animal row c-3 alone.
	 */
	public class UpUi {
		private int gold;
		private int diamond;
		/**
		 * Animal prices looked up by index % 3 and checked against gold before buying.
		 */
		private int[] price = { 30, 40, 40 };
		/**
		 * Highest cursor cell: 8 with nine cells, 5 with six. The move methods use it to stop the
		 * cursor at the grid edge.
		 */
		private int lastCell = 8;
		// 开垦权限
		private boolean isConnect;
		/**
		 * Screen positions of the cursor cells in the six-cell layout. disconnectPos holds the
		 * nine-cell layout.
		 */
		private int[][] connectPos = { { 686, 188 }, { 896, 288 }, { 1110, 388 },
				{ 335, 376 }, { 547, 475 }, { 759, 574 } };
		private int[][] disconnectPos = { { 686, 188 }, { 896, 288 },
				{ 1110, 388 }, { 440, 330 }, { 650, 428 }, { 859, 527 },
				{ 236, 427 }, { 448, 527 }, { 665, 626 } };
		/**
		 * State of each cell. A value of 1 means not yet reclaimed, so grass is drawn and an
		 * action starts a buy. A value of 2 means reclaimed. The value also picks the box[] image.
		 */
		private int[] reclaim;
		private int[][] positions;
		/**
		 * Seed index saved for each plot. The value 3 means nothing is growing.
		 */
		private int[] changeindex = { 3, 3, 3 };
		private int[] plantTime = { 0, 0, 0 };
		private int[] animalNum = { 0, 0, 0, 0, 0, 0 };
		/**
		 * Two entries per pen row, with slot j of row i stored at i * 2 + j.
		 */
		private int[] animalTime = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

		private MyImg moneyImg;
		private MyImg moneyNum;
		private MyImg timeBg;

		private MyImg grass;

		private MyImg[] xmImg;
		private MyImg plantImg;
		private MyImg plantChange;
		private MyImg[] Pharvest;
		private MyImg[] Aharvest;
		private MyImg feed[];

		private MyImg bk_harvestImg;
		private MyImg[] box;

		private MyImg xk;
		private MyImg xk_KImg;
		private MyImg scoopImg;
		private MyImg xk_change;

		L9Object player1;
		private MyImg fertilizer;

		private Animal[][] animal;
		private Plant[] plant;
		private MyImg numImg;
		private MyImg num2;

		/**
		 * The cell the cursor is on. It indexes positions, reclaim and, for pens, the animal rows.
		 */
		private int index;

		public UpUi(int gold, int diamond, int index, int[] reclaim,
				boolean isConnect) {
			this.gold = gold;
			this.diamond = diamond;
			this.index = index;
			this.reclaim = reclaim;
			this.isConnect = isConnect;

			// When connected, the grid shrinks to two rows of three.
			if (isConnect) {
				lastCell = 5;
				positions = connectPos;
			} else {
				positions = disconnectPos;
			}
			init();
		}
		

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getDiamond() {
			return diamond;
		}

		public void setDiamond(int diamond) {
			this.diamond = diamond;
		}

		public void setReclaim(int[] reclaim) {
			this.reclaim = reclaim;
		}

		public int[] getChangeindex() {
			return createChangeIndex();
		}

		public void setChangeindex(int[] changeindex) {
			this.changeindex = changeindex;
		}

		public int[] getPlantTime() {
			return createPlantTime();
		}

		public void setPlantTime(int[] plantTime) {
			this.plantTime = plantTime;
		}

		
		public int[] getAnimalNum() {
			return animalNum;
		}

		public void setAnimalNum(int[] animalNum) {
			this.animalNum = animalNum;
		}

		public int[] getAnimalTime() {
			return createAnimalTime();
		}

		public void setAnimalTime(int[] animalTime) {
			this.animalTime = animalTime;
		}

		/**
		 * Only plots whose saved seed differs from 3 get a new Plant. The others keep what init()
		 * made.
		 */
		public void createPlant(int[] changeindex, int[] plantTime) {
			setChangeindex(changeindex);
			setPlantTime(plantTime);
			rebuildPlants();
		}

		/**
		 * Rebuilds plants from saved data. changeindex 3 marks a plot with nothing growing.
		 * plantTime is seconds grown since sowing. Each stage lasts plantStageTime (180).
		 */
		private void rebuildPlants() {
			for (int i = 0; i < plant.length; i++) {
				if (changeindex[i] != 3) {
					int state = 3, time = 0;
					// Example with plantStageTime 180: 400 gives ripe stage 4, 200 gives stage 3
					// with 160 left, 50 gives stage 2 with 130 left. The remaining time becomes the
					// deadline in farm seconds. That equals "now + remaining" only while
					// getFarmTime() is still zero after construction.
					if (plantTime[i] >= plantStageTime * 2) {
						time = 0;
						state = 4;
					} else if (plantTime[i] >= plantStageTime) {
						time = plantStageTime * 2 - plantTime[i];
					} else {
						time = plantStageTime - plantTime[i];
						state = 2;
					}
					plant[i] = new Plant(i, changeindex[i], state);
					plant[i].setCurrentTime2(time);
				}
			}
		}

		public void createAnimal(int[] animalNum, int[] animalTime) {
			setAnimalNum(animalNum);
			setAnimalTime(animalTime);
			rebuildAnimals();
		}

		/**
		 * Puts a starter animal into pen 0, slot 0, with a deadline of now + 100. The count is set
		 * to 1 directly, replacing whatever was there.
		 */
		private void create() {
			animal[0][0] = new Animal(0, 0, 0, getFarmTime());
			animalNum[0] = 1;
		}

		private void rebuildAnimals() {
			for (int i = 0; i < animalNum.length; i++) {
				// animalNum[i] counts filled slots, and slots always fill from 0.
				for (int j = 0; j < animalNum[i]; j++) {
					int gameType = 0, time = 0;
					// Above animalGrowTime means hungry (state 2). Exactly animalGrowTime means ready
					// to collect (state 1). Below animalGrowTime is seconds grown.
					if (this.animalTime[i * 2 + j] > animalGrowTime) {
						gameType = 2;
						time = 0;
					} else if (this.animalTime[i * 2 + j] == animalGrowTime) {
						gameType = 1;
						time = 0;
					} else {
						System.out.println("bTime-animalTime[i*2+j]="	+ (animalGrowTime - this.animalTime[i * 2 + j]));
						gameType = 0;
						// Negated, because the Animal constructor adds animalGrowTime. Elapsed 30
						// gives a deadline of 70, and createAnimalTime turns 100 + 0 - 70 back into 30.
						time = -this.animalTime[i * 2 + j];
					}
					// For ready and hungry animals time is 0, so the deadline becomes 100. The
					// constructor does not go through setGameType, so no extra shift is added and
					// the animation starts at 3 whatever the state.
					animal[i][j] = new Animal(i, j, gameType, time);
				}
			}
		}

		/**
		 * Only growing or ripe plots (stage 2 or higher) report their seed. Empty plots and plots
		 * with the picker open report 3.
		 */
		private int[] createChangeIndex() {
			int[] changeindex ={3,3,3};
			for (int i = 0; i < plant.length; i++) {
				if (plant[i]!=null&&plant[i].getGameType() >= 2) {
					changeindex[i] = plant[i].getPlantIndex();
				}
			}
			return changeindex;
		}

		/**
		 * Stage 0 and 1 plots, and plots without a Plant, report 0. Ripe plots report 360, which
		 * rebuildPlants reads as stage 4.
		 */
		private int[] createPlantTime() {
			int[] plantTime ={0,0,0};
			for (int i = 0; i < plant.length; i++) {
				if (plant[i] != null) {
					if (plant[i].getGameType() == 4) {
						plantTime[i] = plantStageTime*2;
					} else if (plant[i].getGameType() >= 2) {
						// Inverse of rebuildPlants. Example: stage 3, deadline 300, now 280 gives
						// 180 + 180 + 280 - 300 = 340. rebuildPlants maps 340 back to stage 3 with 20
						// left.
						plantTime[i] = plantStageTime
								+ (plant[i].getGameType()-2) * plantStageTime
								+ getFarmTime()
								- plant[i].getCurrentTime();
						System.out.println("a[i]=="+plantTime[i]);
					}
				}
			}
			return plantTime;
		}

		/**
		 * Hungry animals report 101 and ready ones report 100, so rebuildAnimals can tell the
		 * states apart.
		 */
		private int[] createAnimalTime() {
			int[] animalTime ={0,0,0,0,0,0,0,0,0,0,0,0};
			for (int i = 0; i < animal.length; i++) {
				for (int j = 0; j < animal[i].length; j++) {
					if (animal[i][j] != null) {
						if (animal[i][j].getGameType() == 2) {
							animalTime[i * 2 + j] = animalGrowTime + 1;
						} else {
							if (animal[i][j].getGameType() == 1) {
								animalTime[i*2+j]=animalGrowTime;
							}else{
							// Seconds grown, from animalGrowTime + now - deadline. Example: deadline
							// 70 at now 20 gives 50.
							animalTime[i * 2 + j] = animalGrowTime + getFarmTime()
									- animal[i][j].getCurrentTime();
							}
						}
					}
				}
			}
			return animalTime;
		}

		/**
		 * Marks the cell as reclaimed. A crop plot without a Plant gets an empty one. Any other
		 * cell makes the code recheck whether every pen is now reclaimed.
		 */
		public void setReclaim(int index) {
			reclaim[index] = 2;
			if (index < 3 && plant[index] == null) {
				plant[index] = new Plant(index, 0, 0);
			} else {
				updateConnect();
			}
		}

		/**
		 * player1 starts at positions[index], so index must be a valid cell in the current layout.
		 * Only plots already reclaimed (value 2) get an empty Plant. The pen grid is six rows of
		 * two slots.
		 */
		private void init() {
			moneyImg = new MyImg("xxnc/titel");
			moneyNum = new MyImg("xxnc/num");
			box = new MyImg[3];
			for (int i = 0; i < box.length; i++) {
				box[i] = new MyImg("xxnc/nctc/box" + (i + 1));
			}
			grass = new MyImg("xxnc/cao");
			scoopImg = new MyImg("xxnc/nctc/scoop");
			xk = new MyImg("xxnc/nctc/xk");
			xk_KImg = new MyImg("xxnc/nctc/xk_clear");
			plantImg = new MyImg("xxnc/nctc/plant");
			xk_change = new MyImg("xxnc/nctc/xk_plant");
			plantImg = new MyImg("xxnc/nctc/plant");
			plantChange = new MyImg("xxnc/nctc/plantChange");
			xmImg = new MyImg[9];
			for (int i = 0; i < xmImg.length; i++) {
				xmImg[i] = new MyImg("xxnc/plant" + (i + 1));
			}
			fertilizer = new MyImg("warehouse/goods9");
			bk_harvestImg = new MyImg("xxnc/harvest");
			Pharvest = new MyImg[3];
			Aharvest = new MyImg[3];
			feed = new MyImg[3];
			for (int i = 0; i < 3; i++) {
				Pharvest[i] = new MyImg("warehouse/goods" + (i + 3));
				feed[i] = new MyImg("warehouse/goods" + (i));
				Aharvest[i] = new MyImg("warehouse/goods" + (i + 6));
			}
			// The finger cursor sprite. setLoopOffSet(-1) is passed to L9Object as it stands.
			player1 = new L9Object("tbl/finger", positions[index][0],
					positions[index][1]);
			player1.setAnimation(0);
			player1.setLoopOffSet(-1);
			
			
			plant = new Plant[3];
			for (int i = 0; i < plant.length; i++) {
				if(reclaim[i]==2){
					plant[i] = new Plant(i, 0, 0);
				}
			}
			animal = new Animal[6][2];
		}

		/**
		 * Moves to the six-cell layout once no pen is left unreclaimed. Nothing here moves back. A
		 * cursor in the old bottom row moves up one row to the same column, so 7 becomes 4.
		 */
		private void updateConnect() {
			isConnect = createConnect(reclaim);
			if (isConnect) {
				lastCell = 5;
				positions = connectPos;
				if (index > 5) {
					index -= 3;
				}
				updatePlayer();
			}
		}

		/**
		 * Looks only at cells 3 onward, so crop plots never affect the layout.
		 */
		private boolean createConnect(int[] reclaim) {
			for (int i = 3; i < reclaim.length; i++) {
				if (reclaim[i] == 1) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Draws gold and diamond digits, grass on crop plots that are not reclaimed, the cursor
		 * box when it is on a crop plot, and the growing crops.
		 */
		private void oneLayerPaint(Graphics g) {
			moneyImg.drawImage(g, 1040, 40, 3);
			L9Util.drawStringNum(g, "" + gold, moneyNum, 980, 37, 0, 3, 10);
			L9Util.drawStringNum(g, "" + diamond, moneyNum, 1144, 37, 0, 3, 10);

			for (int i = 0; i < 3; i++) {
				if (reclaim[i] == 1) {
					grass.drawImage(g, positions[i][0], positions[i][1], 3);
				}
			}
			if (index < 3) {
				box[reclaim[index]].drawImage(g, positions[index][0],
						positions[index][1], 3);
			}
			for (int i = 0; i < plant.length; i++) {
				if (plant[i] != null) {
					plant[i].plantPaint(g);
				}
			}
		}

		/**
		 * Plot overlays first, then the reclaim prompt for an unreclaimed cell under the cursor.
		 * This loop starts at 1, so plot 0 never shows that prompt here.
		 */
		private void scoopPaint(Graphics g) {
			for (int i = 0; i < plant.length; i++) {
				if (plant[i] != null) {
					plant[i].paint(g);
				}
			}
			
			for (int i = 1; i < 3; i++) {
				if (reclaim[i] == 1&&index==i) {
 
					xk.drawImage(g, positions[index][0], positions[index][1], 40);
					xk_KImg.drawImage(g, positions[index][0] - 95,
							positions[index][1] - 30, 40);
					scoopImg.drawImage(g, positions[index][0] - 110,
							positions[index][1] - 49, 40);
				}
			}
			
			// Cells above 5 exist only in the nine-cell layout.
			if (index > 5) {
				for (int i = 6; i < 9; i++) {
					if (reclaim[i] == 1&&index==i) {
						xk.drawImage(g, positions[index][0],
								positions[index][1], 40);
						xk_KImg.drawImage(g, positions[index][0] - 95,
								positions[index][1] - 30, 40);
						scoopImg.drawImage(g, positions[index][0] - 110,
								positions[index][1] - 49, 40);
					}
				}
			}
		}

		/**
		 * In the connected layout a pen cursor always uses box[0]. Otherwise the box follows the
		 * cell's reclaim state.
		 */
		private void paint(Graphics g) {
			if (index > 2 && isConnect) {
				box[0].drawImage(g, positions[index][0], positions[index][1], 3);
			} else if (index > 2 && index < 6) {
				box[reclaim[index]].drawImage(g, positions[index][0],
						positions[index][1], 3);
			}
			// Grass for unreclaimed bottom-row pens. In the six-cell layout positions has only 6
			// entries, so this loop does nothing.
			for (int i = 6; i < positions.length; i++) {
				if (reclaim[i] == 1) {
					grass.drawImage(g, positions[i][0], positions[i][1], 3);
				}
			}
			if (index > 5) {
				box[reclaim[index]].drawImage(g, positions[index][0],
						positions[index][1], 3);
			}

		}

		/**
		 * Draws every animal, then at most one badge per pen cell. A ready animal (1) wins over a
		 * hungry one (2): once temp is 1 it is not lowered.
		 */
		private void animalPaint(Graphics g) {

			// Pens i and i+3 share one badge at cell 3 + i, so an animal ready in either row shows
			// the product badge.
			if (isConnect) {
				int[] temp = { 0, 0, 0 };
				for (int i = 0; i < animal.length - 3; i++) {
					for (int j = 0; j < animal[i].length; j++) {
						if (animal[i][j] != null) {
							animal[i][j].paint(g);
							if (animal[i][j].getGameType() == 1) {
								temp[i] = 1;
							} else if (temp[i] != 1
									&& animal[i][j].getGameType() == 2) {
								temp[i] = 2;
							}
						}
						if (animal[i + 3][j] != null) {
							animal[i + 3][j].paint(g);
							if (animal[i + 3][j].getGameType() == 1) {
								temp[i] = 1;
							} else if (temp[i] != 1
									&& animal[i + 3][j].getGameType() == 2) {
								temp[i] = 2;
							}
						}
					}
					if (temp[i] == 1) {
						bk_harvestImg.drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21, 33);
						Aharvest[i].drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21 - 69, 3);
					} else if (temp[i] == 2) {
						bk_harvestImg.drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21, 33);
						feed[i].drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21 - 69, 3);
					}
				}
			} else {
				// Each row has its own badge. i % 3 picks the product or feed image for that kind
				// of pen.
				int[] temp = { 0, 0, 0, 0, 0, 0 };
				for (int i = 0; i < animal.length; i++) {
					for (int j = 0; j < animal[i].length; j++) {
						if (animal[i][j] != null) {
							animal[i][j].paint(g);
							if (animal[i][j].getGameType() == 1) {
								temp[i] = 1;
							} else if (temp[i] != 1 && animal[i][j].getGameType() == 2) {
								temp[i] = 2;
							}
						}
					}
					if (temp[i] == 1) {
						bk_harvestImg.drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21, 33);
						Aharvest[i % 3].drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21 - 69, 3);
					} else if (temp[i] == 2) {
						bk_harvestImg.drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21, 33);
						feed[i % 3].drawImage(g, positions[3 + i][0] - 5,
								positions[3 + i][1] - 21 - 69, 3);
					}
				}

			}
		}
		private void lastPlayer(Graphics g){
			if (player1 != null) {
				player1.paintFrame(g);
			}
		}

		/**
		 * While the cursor plot's seed picker is open (state 1), input goes to that plant.
		 * Otherwise the cell decides: an unreclaimed cell starts a reclaim purchase, a crop plot
		 * acts by stage, and a pen collects, feeds or buys.
		 */
		public void doAction() {
			if (index < plant.length && plant[index] != null&& plant[index].getGameType() == 1) {
				plant[index].doAction();
			} else {
						// The cell is saved in reclaimTemp so buyType() can reclaim it once the
						// purchase is done.
						if (reclaim[index] == 1) {
							reclaimTemp = index;
							setBuyType(1);
						} else if (index < 3) {

							if (plant[index] != null) {
								switch (plant[index].getGameType()) {
								case 0:
									isLock = true;
									plant[index].setGameType(1);
									break;
								case 1:

									break;
								// One fertilizer from material[9] moves a growing plot on one
								// stage. Without any, buy type 2 is requested.
								case 2:
								case 3:
									if(material[9]>0) {
										material[9]-=1;
										newStock-=1;
										plant[index].setNextStage();
										setUpdate(true);
									}else{
										setBuyType(2);
									}
									break;
								// Harvesting costs 2 durable. The crop is added to stock only
								// while there is room, but the plot is emptied either way.
								case 4:
									if(durable>=2){
										durable=durable-2;
										if(newStock<maxStock){
											material[plant[index].getPlantIndex()]++;
											newStock++;
											addRank(1);
											crops++;
										}
										updateMaxStock();
										plant[index].createHarvest();
										setUpdate(true);
									}else{
										farm.createRecevrey();
									}
									break;
								}
							}
						} else {
							// If any animal is ready or hungry, collect or feed it. Otherwise fill
							// row index-3 first, then row index. farm.buyAnimal gets the row and
							// whether gold covers price[index % 3].
							if (isConnect) {
								if (createBus()) {
									createBusList();
								} else {
									if (animalNum[index - 3] < 2) {
										if (gold >= price[index % 3]) {
											farm.buyAnimal(index - 3,true);
										} else {
											farm.buyAnimal(index - 3,false);
										}
									} else {
										if (animalNum[index] < 2) {
											if (gold >= price[index % 3]) {
												farm.buyAnimal(index,true);
											} else {
												farm.buyAnimal(index,false);
											}
										}
									}
								}
							} else {
								if (createBus()) {
									createBusList();
								} else {
									if (animalNum[index - 3] < 2) {
										if (gold >= price[index % 3]) {
											farm.buyAnimal(index - 3,true);
										} else {
											farm.buyAnimal(index - 3,false);
										}
									} else {
										// When the top pen row is full, the cursor steps down one
										// row (for example 3 to 6). If that cell is unreclaimed, a
										// reclaim purchase is started for it.
										if (index<6) {
											index+=3;
											updatePlayer();
											if (reclaim[index] == 1) {
												reclaimTemp = index;
												setBuyType(1);
											}
										}
									}
								}
							}
						}
			}
		}

		public void doLeft() {
			if (index < plant.length && plant[index] != null&& plant[index].getGameType() == 1) {
				plant[index].doLeft();
			} else {
				// Left from the first column moves one row down instead of wrapping. The cell
				// lastCell-2 is the bottom-left cell, so it stays put: 6 with nine cells, 3 with
				// six.
				if (index % 3 == 0) {
					if(index!=lastCell-2){
						index += 3;
					}
				} else {
					index -= 1;
				}
				updatePlayer();
			}
		}

		/**
		 * Right from the last column moves up one row instead of wrapping, so 5 goes to 2 and 8
		 * goes to 5. Cell 2, the top-right cell, stays put.
		 */
		public void doRight() {
			if (index < plant.length && plant[index] != null&& plant[index].getGameType() == 1) {
				plant[index].doRight();
			} else {
				if (index % 3 == 2) {
					if(index!=2){
						index -= 3;
					}
				} else {
					index += 1;
				}
				updatePlayer();
			}
		}

		/**
		 * In the top row up steps left. In the other rows it moves up one row, so 4 goes to 1 and
		 * then 0. Cell 0 stays put.
		 */
		public void doUp() {
			if (index < plant.length && plant[index] != null&& plant[index].getGameType() == 1) {
				plant[index].doUp();
			} else {
				if (index != 0) {
					if (index < 3) {
						index -= 1;
					} else {
						index -= 3;
					}
				}
				updatePlayer();
			}
		}

		public void doDown() {
			if (index < plant.length && plant[index] != null&& plant[index].getGameType() == 1) {
				plant[index].doDown();
			} else {
				// In the last row down steps right, up to lastCell. Example with nine
				// cells: 0 goes to 3, then 6, 7 and 8.
				if (index != lastCell) {
					if (index > lastCell - 3) {
						index += 1;
					} else {
						index += 3;
					}
				}
				updatePlayer();
			}
		}

		/**
		 * Closes an open seed picker. It always returns true.
		 */
		public boolean doExit() {
			if (index < plant.length && plant[index] != null&& plant[index].getGameType() == 1) {
				plant[index].doExit();
				return true;
			}
			return true;
		}

		private int calculateTotal() {
			int total = 0;
			for (int i = 0; i < animalNum.length; i++) {
				total += animalNum[i];
			}
			return total;
		}

		/**
		 * Fills the next free slot of pen row index with a deadline of now + 100. When every row
		 * holds two animals (12 in all), farm.calculate() is called.
		 */
		private void createAnimal(int index) {
			animal[index][animalNum[index]] = new Animal(index,
					animalNum[index], 0, getFarmTime());
			animalNum[index]++;
			if (calculateTotal() == 12) {
				farm.calculate();
			}
		}

		/**
		 * True when an animal in this pen cell is ready or hungry, so the action collects or feeds
		 * instead of buying. In the connected layout both rows, index-3 and index, are checked.
		 */
		private boolean createBus() {
			if (isConnect) {
				for (int i = 0; i < animal[index - 3].length; i++) {
					if ((animal[index - 3][i]!=null&&animal[index - 3][i].getGameType() != 0)|| 
						(animal[index    ][i]!=null&&animal[index][i].getGameType() != 0)) {
						return true;
					}
				}
			} else {
				for (int i = 0; i < animal[index - 3].length; i++) {
					if (animal[index - 3][i]!=null&&animal[index - 3][i].getGameType() != 0) {
						return true;
					}
				}
			}
			return false; 
		}

		/**
		 * True when an animal in this pen cell is ready, so collecting comes before feeding.
		 */
		private boolean createNextType() {
			if (isConnect) {
				for (int i = 0; i < animal[index - 3].length; i++) {
					if ((animal[index - 3][i]!=null&& animal[index - 3][i].getGameType() == 1) || 
						(   animal[index][i]!=null&&animal[index][i].getGameType() == 1)) {
						return true;
					}
				}
			} else {
				for (int i = 0; i < animal[index - 3].length; i++) {
					if (animal[index - 3][i]!=null&& animal[index - 3][i].getGameType() == 1) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * Moves every animal in state ot to nt. Collecting (1 to 2) adds one product at
		 * material[index % 3 + 3] only while stock has room. Feeding (2 to 0) restarts growth at
		 * now + animalGrowTime.
		 */
		private void createFeed(int ot, int nt) {
			if (isConnect) {
				for (int i = 0; i < animal[index - 3].length; i++) {
					if (animal[index - 3][i]!=null&& animal[index - 3][i].getGameType() == ot) {
						animal[index - 3][i].setGameType(nt);
						if (ot == 1) {
							if (newStock < maxStock) {
								material[index % 3 + 3]++;
								newStock++;
								addRank(1);
								updateMaxStock();
							}
						} else {
							animal[index - 3][i].setCurrentTime(getFarmTime());
						}
					}
					if (animal[index][i]!=null&&animal[index][i].getGameType() == ot) {
						animal[index][i].setGameType(nt);
						if (ot == 1) {
							if (newStock < maxStock) {
								material[index % 3 + 3]++;
								newStock++;
								addRank(1);
							}
						} else {
							animal[index][i].setCurrentTime(getFarmTime());
						}
					}
				}
			} else {
				for (int i = 0; i < animal[index - 3].length; i++) {
					if (animal[index - 3][i]!=null&& animal[index - 3][i].getGameType() == ot) {
						animal[index - 3][i].setGameType(nt);
						if (ot == 1) {
							if (newStock < maxStock) {
								material[index % 3 + 3]++;
								newStock++;
								addRank(1);
							}
						} else {
							animal[index - 3][i].setCurrentTime(getFarmTime());
						}
					}
				}
			}

			updateMaxStock();
		}

		/**
		 * Collecting costs 2 durable for all ready animals at once. Feeding uses one feed item
		 * from material[index % 3 + 6] for every hungry animal, and buy type 3 is requested when
		 * there is none.
		 */
		private void createBusList() {
			if (createNextType()) {
				if(durable>=2){
					durable=durable-2;
				createFeed(1, 2);
				setUpdate(true);
				}else{
					farm.createRecevrey();
				}
			} else {
				if (material[index % 3 + 6] > 0) {
					material[index % 3 + 6]--;
					newStock--;
					createFeed(2, 0);
					setUpdate(true);
				} else {
					setBuyType(3);
				}
			}
		}

		/**
		 * Once stock reaches its limit, and the limit is not 50, the farm is asked to upgrade the
		 * warehouse.
		 */
		private void updateMaxStock() {
			if (newStock >= maxStock) {
				if (maxStock != 50) {
					farm.upGradeWare(0);
				}
			}
		}

		private void updatePlayer() {
			player1.setPosX(positions[index][0]);
			player1.setPosY(positions[index][1]);
		}

		private void addRank(int a) {
			farm.addPtVector(a);
		}

		/**
		 * Applies the purchase recorded in buyType and clears both flags. Type 1 reclaims
		 * reclaimTemp. Type 2 moves the cursor plot on one stage and adds a fertilizer if there is
		 * room. Type 3 adds feed if there is room and feeds the hungry animals.
		 */
		private void buyType() {
			switch (getBuyType()) {
			case 1:// 开垦
				reclaim[reclaimTemp] = 2;
				setReclaim(reclaimTemp);
				setBuy(false);
				setBuyType(0);
				break;
			case 2:// 化肥
				plant[index].setNextStage();
				setBuy(false);
				setBuyType(0);
				if(newStock<maxStock){
					material[9]++;
					newStock++;
				}
				updateMaxStock();
				setUpdate(true);
				break;
			case 3:// 饲料
				setBuy(false);
				setBuyType(0);
				if(newStock<maxStock){
					material[index % 3 + 6]++;
					newStock++;
				}
				updateMaxStock();
				createFeed(2, 0);
				setUpdate(true);
				break;
			}
		}

		/**
		 * Order per frame: cursor animation, any pending purchase, then plant deadlines, then
		 * animal deadlines.
		 */
		private void update() {

			if(player1!=null){
				player1.doAllFrame();
			}
			if (isBuy()) {
				buyType();
			}

			for (int i = 0; i < plant.length; i++) {
				if (plant[i] != null) {
					plant[i].update();
				}
			}
			for (int i = 0; i < animal.length; i++) {
				for (int j = 0; j < animal[i].length; j++) {
					if (animal[i][j] != null) {
						animal[i][j].update();
					}
				}
			}
		}

		private void release() {
			moneyImg.release();
			moneyImg = null;
			moneyNum.release();
			moneyNum = null;
			if (grass != null) {
				grass.release();
				grass = null;
			}
			scoopImg.release();
			scoopImg = null;
			xk.release();
			xk = null;
			xk_KImg.release();
			xk_KImg = null;
			plantImg.release();
			plantImg = null;
			plantChange.release();
			plantChange = null;
			xk_change.release();
			xk_change = null;
			if (numImg != null) {
				numImg.release();
				numImg = null;
			}
			if (timeBg != null) {
				timeBg.release();
				timeBg = null;
			}
			if (num2 != null) {
				num2.release();
				num2 = null;
			}
			fertilizer.release();
			fertilizer = null;
			bk_harvestImg.release();
			bk_harvestImg = null;

			for (int i = 0; i < box.length; i++) {
				box[i].release();
				box[i] = null;
			}
			box = null;

			for (int i = 0; i < xmImg.length; i++) {
				xmImg[i].release();
				xmImg[i] = null;
			}
			xmImg = null;

			for (int i = 0; i < Pharvest.length; i++) {
				Pharvest[i].release();
				Pharvest[i] = null;
			}
			Pharvest = null;

			for (int i = 0; i < Aharvest.length; i++) {
				Aharvest[i].release();
				Aharvest[i] = null;
			}
			Aharvest = null;

			for (int i = 0; i < feed.length; i++) {
				feed[i].release();
				feed[i] = null;
			}
			feed = null;

			// The cursor sprite is removed and then its key is dropped from MSDateManager before
			// the reference is cleared.
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
			player1 = null;

			for (int i = 0; i < plant.length; i++) {
				plant[i] = null;
			}
			plant = null;

			for (int i = 0; i < animal.length; i++) {
				for (int j = 0; j < animal[i].length; j++) {
					if (animal[i][j] != null) {
						animal[i][j].release();
						animal[i][j] = null;
					}
				}
			}
			animal = null;

		}

		/**
		 * One animal sprite in a pen slot. gameType 0 means growing, 1 ready and 2 hungry.
		 * currentTime is the deadline in farm seconds.
		 */
		public class Animal {
			private int landIndex;
			private int animalIndex;
			private int gameType;
			private int currentTime;
			private int action;
			private boolean isTrans;
			private int walk;
			private int posX;
			private int posY;
			/**
			 * Animations picked at random while growing. Only action 1 makes the animal walk.
			 */
			private int[] actions = { 0, 1, 3 };

			private L9Object player;

			public Animal() {

			}

			public Animal(int landIndex, int animalIndex, int gameType, int time) {
				this.landIndex = landIndex;
				this.animalIndex = animalIndex;
				this.gameType = gameType;
				this.setCurrentTime(time);
				init();
			}

			public int getLandIndex() {
				return landIndex;
			}

			public void setLandIndex(int index) {
				this.landIndex = index;
			}

			public int getAnimalIndex() {
				return animalIndex;
			}

			public void setAnimalIndex(int index) {
				this.animalIndex = index;
			}

			public int getGameType() {
				return gameType;
			}

			public void setGameType(int gameType) {
				this.gameType = gameType;
				if (gameType == 2) {
					// Entering the hungry state pushes the deadline on by another animalGrowTime.
					currentTime += animalGrowTime;
					setAction(2);
				} else if (gameType == 1) {
					setAction(3);
				} else {
					setAction(actions[getRandomInt(3)]);
				}
			}

			public int getCurrentTime() {
				return currentTime;
			}

			public void setCurrentTime(int currentTime) {
				// Every deadline passed in here is shifted by animalGrowTime. Callers pass "now"
				// and get "now + 100".
				this.currentTime = currentTime + animalGrowTime;
			}

			/**
			 * Pushes the deadline on by animalGrowTime + 1.
			 */
			public void setCurrentTime2() {
				this.currentTime += (animalGrowTime + 1);
			}

			public boolean isTrans() {
				return isTrans;
			}

			public void setTrans(boolean isTrans) {
				this.isTrans = isTrans;
				player.setTrans(isTrans);
			}

			public int getPosX() {
				return posX;
			}

			public void setPosX(int posX) {
				this.posX = posX;
				player.setPosX(posX);
			}

			public int getPosY() {
				return posY;
			}

			public void setPosY(int posY) {
				this.posY = posY;
				player.setPosY(posY);
			}

			public int getAction() {
				return action;
			}

			public void setAction(int action) {
				this.action = action;
				player.setAnimation(action);
			}

			public int getWalk() {
				return walk;
			}

			public void setWalk(int walk) {
				this.walk = walk;
			}

			private int getMin() {
				return (currentTime-getFarmTime()) / 60;
			}

			private int getSecond() {
				return (currentTime-getFarmTime()) % 60;
			}

			/**
			 * The position comes from the pen row and slot. Row 1, slot 1 gives x 330 + 220 + 30 +
			 * 80 = 660 and y 329 + 110 + 30 + 41 = 510. Row 4, slot 0 gives 380 and 551.
			 */
			private void init() {

				if (landIndex < 3) {
					posX = 330 + landIndex * 220 + (landIndex == 1 ? 30 : 0)
							+ animalIndex * 80;
					posY = 329 + landIndex * 110 + (landIndex == 1 ? 30 : 0)
							+ animalIndex * 41;
				} else {
					posX = 130 + (landIndex - 3) * 220
							+ (landIndex == 4 ? 30 : 0) + animalIndex * 80;
					posY = 411 + (landIndex - 3) * 110
							+ (landIndex == 4 ? 30 : 0) + animalIndex * 41;
				}
				// The sprite name uses landIndex % 3, so rows i and i+3 show the same kind of
				// animal.
				player = new L9Object("tbl/poultry" + (landIndex % 3), posX,
						posY);
				player.setAnimation(3);
				player.setLoopOffSet(-1);
				// num2 and timeBg belong to UpUi and are shared, so only the first animal loads
				// them.
				if (num2 == null) {
					num2 = new MyImg("ui/num1");
				}
				if (timeBg == null) {
					timeBg = new MyImg("xxnc/timeBg");
				}
			}

			private void paint(Graphics g) {
				if (player != null) {
					player.paintFrame(g);
				}
				if (gameType == 0) {
					// Only growing animals get a timer bar: the top half of timeBg is the frame,
					// and the bottom half is cropped to the seconds left out of 100. With an image
					// 100 wide and 40 seconds left, 40 pixels are drawn.
					timeBg.drawRegion(g, 0, 0, ImageFactory.getWidth(timeBg
							.getImg()), ImageFactory.getHeight(timeBg.getImg())
							/ 2, 0, getPosX() - 20, getPosY() - 60, 6);
					timeBg.drawRegion(g, 0, ImageFactory.getHeight(timeBg
							.getImg()) / 2,
							(ImageFactory.getWidth(timeBg.getImg()) * (getCurrentTime()-getFarmTime()))
									/ animalGrowTime, ImageFactory.getHeight(timeBg
									.getImg()) / 2, 0, getPosX() - 20,
							getPosY() - 60, 6);
				}
			}

			/**
			 * A growing animal with action 1 walks diagonally back and forth about 40 steps each
			 * way. Once the clock reaches the deadline it becomes ready. gameType is set directly
			 * here, so the deadline is not moved.
			 */
			private void update() {
				if (player != null) {
					player.doAllFrame();
				}
				if (gameType == 0) {
					if (getFarmTime() < currentTime) {
						if (getAction() == 1) {
							if (isTrans) {
								setWalk(getWalk() + 1);
								setPosX(getPosX() + 1);
								setPosY(getPosY() - 1);
								if (getWalk() > 40) {
									setTrans(false);
								}
							} else {
								setWalk(getWalk() - 1);
								setPosX(getPosX() - 1);
								setPosY(getPosY() + 1);
								if (getWalk() < 1) {
									setTrans(true);
								}
							}
						}
					} else {
						gameType = 1;
						setAction(3);
					}
				}
			}

			private void release() {
				if (player != null) {
					player.removeDone();
					MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
					player = null;
				}
			}
		}

		/**
		 * One crop plot. gameType 0 means empty, 1 seed picker open, 2 and 3 growing, 4 ripe.
		 * currentTime is the deadline of the current stage in farm seconds.
		 */
		public class Plant {
			private int landIndex;
			private int plantIndex;
			private int gameType;
			private int seedType;
			private int currentTime;
			/**
			 * Where the crop images are drawn, one entry per plot. plantOffset adjusts each seed's
			 * image.
			 */
			private int[][] plantPos = { { 676, 193 }, { 892, 294 },
					{ 1108, 396 } };
			private int[][] plantOffset = { { -1, -7 }, { 0, 2 }, { 0, -3 } };

			public Plant() {

			}

			public Plant(int landIndex, int plantIndex, int gameType) {
				this.landIndex = landIndex;
				this.plantIndex = plantIndex;
				this.gameType = gameType;
			}

			public int getLandIndex() {
				return landIndex;
			}

			public void setLandIndex(int index) {
				this.landIndex = index;
			}

			public int getPlantIndex() {
				return plantIndex;
			}

			public void setPlantIndex(int index) {
				this.plantIndex = index;
			}

			public int getGameType() {
				return gameType;
			}

			public void setGameType(int gameType) {
				this.gameType = gameType;
			}

			public int getSeedType() {
				return seedType;
			}

			public void setSeedType(int seedType) {
				this.seedType = seedType;
			}

			public int getCurrentTime() {
				return currentTime;
			}

			public void setCurrentTime(int currentTime) {
				this.currentTime = currentTime + plantStageTime;
			}

			public void setCurrentTime2(int currentTime) {
				this.currentTime = currentTime;
			}

			private int getMin() {
				return (currentTime-getFarmTime()) / 60;
			}

			private int getSecond() {
				 return (currentTime-getFarmTime()) % 60;
			}

			/**
			 * Draws the prompt only for the plot under the cursor: reclaim or plant prompt when
			 * empty, seed picker when open, fertilizer prompt while growing.
			 */
			public void paint(Graphics g) {
				if (index == landIndex) {
					switch (gameType) {
					case 0:
						xk.drawImage(g, positions[index][0],
								positions[index][1], 40);
						xk_KImg.drawImage(g, positions[index][0] - 33 - 62,
								positions[index][1] - 11 - 19, 40);
						plantImg.drawImage(g, positions[index][0] - 37 - 62,
								positions[index][1] - 30 - 19, 40);
						break;
					case 1:
						plantChange.drawImage(g, positions[index][0],
								positions[index][1], 40);
						// The picker highlight moves 110 pixels for each seed step.
						xk_change.drawImage(g, positions[index][0] + seedType
								* 110 - 256 - 62, positions[index][1] - 21 - 19
								- 2, 40);
						break;
					case 2:
					case 3:
						xk.drawImage(g, positions[index][0] - 10,
								positions[index][1] + 20, 40);
						xk_KImg.drawImage(g, positions[index][0] - 33 - 10
								- 62, positions[index][1] - 11 + 20 - 19, 40);
						fertilizer.drawImage(g, positions[index][0] - 64 - 10
								- 62 - 30,
								positions[index][1] - 57 + 20 - 19 - 15, 3);
						break;
					}
				}
			}

			private void plantPaint(Graphics g) {

				// Nine images, three per seed: seed 1 at stage 4 uses xmImg[1 * 3 + 2] = xmImg[5].
				if (gameType >= 2) {
					switch (gameType) {
					case 2:
					case 3:
						// 成长
						xmImg[plantIndex * 3 + gameType - 2]
								.drawImage(
										g, plantPos[landIndex][0]
												+ plantOffset[plantIndex][0]
												+ 2, plantPos[landIndex][1]
												+ 65 + plantOffset[plantIndex][1]
												+ 25, 33);
						break;
					case 4:
						// 完全成熟
						xmImg[plantIndex * 3 + gameType - 2]
								.drawImage(
										g, plantPos[landIndex][0]
												+ plantOffset[plantIndex][0]
												+ 2, plantPos[landIndex][1]
												+ 65 + plantOffset[plantIndex][1]
												+ 25, 33);
						// 收获
						bk_harvestImg.drawImage(g, positions[landIndex][0] - 5,
								positions[landIndex][1] - 21, 33);
						Pharvest[plantIndex].drawImage(g,
								positions[landIndex][0] - 5,
								positions[landIndex][1] - 21 - 69, 3);
						break;

					}

					if (numImg == null) {
						numImg = new MyImg("ui/num1");

					}
					// The countdown to the next stage is shown only while growing.
					if (currentTime > 0 && gameType < 4) {
						PubToolKit.drawNum(g, getMin(), getSecond(), numImg,
								positions[landIndex][0],
								positions[landIndex][1] - 60 + 30, 0, 6, true);
					}

				}
			}

			/**
			 * Works on the cursor plot's Plant. UpUi calls this only when that plot is in state 1.
			 */
			public void doAction() {

				if (plant[index] != null) {
					switch (plant[index].getGameType()) {
					case 0:
						plant[index].setGameType(1);
						break;
					case 1:
						isLock = false;
						// Confirming sows the chosen seed and sets the first deadline
						// plantStageTime from now.
						plant[index].setPlantIndex(seedType);
						plant[index].setGameType(2);
						plant[index].setCurrentTime(getFarmTime());
						break;
					case 2:
						break;
					}
				}
			}

			/**
			 * The seed choice cycles through 0, 1 and 2, wrapping at either end.
			 */
			public void doLeft() {
				if (seedType == 0) {
					seedType = 2;
				} else {
					seedType--;
				}
			}

			public void doRight() {
				if (seedType == 2) {
					seedType = 0;
				} else {
					seedType++;
				}

			}

			/**
			 * Closes the picker and returns the plot to empty. The seedType chosen last is kept.
			 */
			public boolean doExit() {
				isLock = false;
				gameType = 0;
				return true;
			}

			/**
			 * Only growing stages have a deadline. Each frame the deadline is checked, and a plot
			 * whose deadline has passed moves on one stage.
			 */
			public void update() {
				if (gameType > 1 && gameType < 4) {
					if (getFarmTime() >= currentTime) {
						setNextStage();
					}
				}
			}

			/**
			 * Stage 2 moves to 3 with a new deadline plantStageTime from now. Stage 3 moves to 4,
			 * where update() stops advancing.
			 */
			private void setNextStage() {
				gameType++;
				if (gameType < 4) {
					setCurrentTime(getFarmTime()); // 进入成熟
				} else {
					// setCurrentTime adds plantStageTime, so a ripe plant holds plantStageTime, not
					// zero.
					setCurrentTime(0); // 进入收获
				}
			}

			/**
			 * Clears the plot back to empty, keeping the same Plant object so the plot stays
			 * reclaimed.
			 */
			private void createHarvest() {
				this.plantIndex = 0;
				this.gameType = 0;
				this.seedType = 0;
				this.currentTime = 0;
			}

			public void doDown() {

			}

			public void doUp() {

			}

		}

	}
}
