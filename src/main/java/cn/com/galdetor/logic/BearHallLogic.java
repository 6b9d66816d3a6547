/*
 * Runs the hall scene. loadImage reads saved progress from GameConsts into level fields and builds
 * the HallUi; the framework's update, paint and key callbacks then move a cursor (selectIndex)
 * over eight building spots, open one dialog at a time, and raise building levels, writing changes
 * back to GameConsts. The named level fields and the buildClass array hold the same levels, and
 * the upgrade methods update both by hand. Dialog fields are checked in a fixed priority order, so
 * the first non-null one gets the input and is drawn on top. Scene changes go through jump, which
 * first saves construction timers when a building sits at level 2.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.BuildShopUi;
import cn.com.galdetor.info.HallUi;
import cn.com.galdetor.info.MedalUi;
import cn.com.galdetor.info.NovicePackUi;
import cn.com.galdetor.info.PromptText;
import cn.com.galdetor.info.RecoveryUi;
import cn.com.galdetor.info.RibbonCutUi;
import cn.com.galdetor.info.SpeakUi;
import cn.com.galdetor.info.WarehouseUi;
import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.DateFormatUtils;
import cn.com.galdetor.view.root.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BearHallLogic extends ParentLogic {

	private MedalUi medalUi;// 勋章UI
	private SpeakUi speakUi;// 说话式UI
	private BuildShopUi buildShopUi;// 购买建筑UI
	private RecoveryUi recoveryUi;// 回复耐久
	private HallUi hu;
	private NovicePackUi novicePackUi;

	/**
	 * Seconds between the saved build timestamp and now, computed in loadImage to advance the
	 * construction countdowns.
	 */
	public long d;

	private int[] material; // 材料
	private int score;// 分数
	private int fewDay;
	/**
	 * Levels per spot: 0 cake, 1 home, 2 tree, 3 exploit, 4 warehouse, 5 pond, 6 farm, 7 cattle
	 * farm; the named int fields mirror these entries and both must change together.
	 */
	private int[] buildClass;// 建筑物信息
	private int tree;// 树
	private int cake;// 蛋糕房
	private int farm = 0;// 农场
	private int cattleFarm;// 牧场
	private int home;// 家
	private int exploit;// 开拓矿场
	private int wareClass;// 仓库
	private int pond;// 钓鱼场
	/**
	 * Stage value from GameConsts: below 3 the arrow and number keys do nothing and fire goes to
	 * the cloud (0) or logger (1, 2); noviceExit sets 2 and noviceBuild sets 3.
	 */
	private int whiteClouds;
	private int novicePack;
	private int durable;// 耐久

	private WarehouseUi warehouseUi;// 仓库
	private RibbonCutUi ribbonCutUi;// 剪彩
	/**
	 * Draw positions of the five harvest images, index-aligned with harvest and with the values
	 * stored in selectTain.
	 */
	private int[] posHX = { 180, 560, 1000, 900, 640 };
	private int[] posHY = { 246, 14, 178, 329, 424 };
	private MyImg[] harvest;
	private int[] buildTemp = { 0, 1, 3, 4, 5 };

	private int diamond;
	private int gold;
	private int axe;

	private int role;
	private Vector promptTextVector;
	private int feedType;
	@SuppressWarnings("unused")
	private int buildType;
	@SuppressWarnings("unused")
	private int wareType;
	private GameConsts gc;
	private int openRoad;
	private int cutTree;
	/**
	 * Set once the tree level is above 0; up and left moves then link spots 0 and 3 directly,
	 * skipping the tree spot 2.
	 */
	private boolean isTwo;
	/**
	 * Cursor spot from 0 to 7; it indexes posX, posY, maxLv and selectTain and decides what
	 * doAction opens.
	 */
	private int selectIndex = 1;

	L9Object player1;
	L9Object player2;

	/**
	 * Points of the current award; added to score, shown via addPtVector, which clears it back to
	 * 0.
	 */
	private int rank;// 飘字排名
	/**
	 * Construction countdown values, read from GameConsts in loadImage and taken back from
	 * hu.build before leaving the hall.
	 */
	private int[] buildTime;
	private boolean isRibbonCut;
	/**
	 * True after updateCoordinate merges the two farm spots; cursor moves that would land on spot
	 * 7 then land on 6.
	 */
	private boolean isCoordinate;

	public BearHallLogic(BaseView view) {
		super(view); 
	}

	/**
	 * Maps a cursor spot to a harvest image index; spots 1, 2 and 4 map to 5, which isBuild
	 * rejects, so no harvest icon is drawn for them.
	 */
	private int[] selectTain = { 0, 5, 5, 1, 5, 2, 3, 4 }; 
	/**
	 * Screen position of the cursor finger for each spot; updateCoordinate changes entry 6 at
	 * runtime.
	 */
	private int[] posX = { 220, 720, 430, 580, 880, 1080, 1000, 760 };
	private int[] posY = { 349, 281, 260, 96, 116, 246, 493, 589 };
	/**
	 * Level cap per spot, compared before cake, home-free tree, and spot upgrades that check it;
	 * spots 3 and 4 have 0, so those checks never pass for them.
	 */
	private int[] maxLv = { 5, 6, 1, 0, 0, 5, 4, 4 }; 

	@Override
	public void init() {
	}

	/**
	 * Frees the hall UI, both animations with their MSDateManager entries, and the harvest images;
	 * each is nulled after release, so a second call does nothing.
	 */
	@Override
	public void release() {
		if (hu != null)
			hu.release();
		hu = null;

		if (player1 != null) {
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
			player1 = null;
		}

		if (player2 != null) {
			player2.removeDone();
			MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
			player2 = null;
		}
		if (harvest != null) {
			for (int i = 0; i < harvest.length; i++) {
				harvest[i].release();
				harvest[i] = null;
			}
			harvest = null;
		}
	}

	@Override
	public void loadImage() {
		// Registers the media tables before the images, animations and HallUi below are created.
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/hall.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/farm.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/pick.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/passerby.tbl");
		
		harvest = new MyImg[5];

		for (int i = 0; i < harvest.length; i++) {
			// Initial harvest image names end in 0; updatePicture later swaps entries 3 and 4 for
			// variants.
			harvest[i] = new MyImg("hall/hv/harvest" + i + "0");
		}

		promptTextVector = new Vector();
		// 游戏框初始化
		gc = GameConsts.getInstance();
		score = gc.getScore();
		fewDay = gc.getFewDay();

		initMedal();
		// 获取材料数据
		material = gc.getMaterial();
		novicePack = gc.getNovicePack();
		role = gc.getRole();
		gold = gc.getGold();
		diamond = gc.getDiamond();
		axe = gc.getAxe();
		durable = gc.getDurable();
		whiteClouds = gc.getWhiteClouds();
		// At stage 0 a fixed level set is used instead of the saved buildClass.
		if (whiteClouds == 0) {
			buildClass = new int[] { 5, 6, 1, 6, 6, 5, 4, 4 };
		} else
			buildClass = gc.getBuildClass();

		cake = buildClass[0];
		home = buildClass[1];
		tree = buildClass[2];
		exploit = buildClass[3];
		wareClass = buildClass[4];
		pond = buildClass[5];
		farm = buildClass[6];
		cattleFarm = buildClass[7];

		// A tree level above 0 turns on the direct link between spots 0 and 3.
		if (tree > 0) {
			isTwo = true;
		}

		// With both farm spots built, spot 6 is moved and spot 7 is folded into it; this runs
		// before player1 exists, which updateCoordinate allows for.
		if (farm > 0 && cattleFarm > 0) {
			updateCoordinate();
		}

		System.out.println("DateFormatUtils.fromDateStringToLong2(new SimpleDateFormat(yyyy-MM-dd HH:mm:ss:SSS).format(new Date()))"
				+ DateFormatUtils.fromDateStringToLong2(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date())));

		// 大厅初始化
		hu = new HallUi(this);
		hu.createBuild(home, cake, pond, farm, cattleFarm, tree);

		// 设置倒计时
		if ((cake == 2 || pond == 2 || farm == 2)) {
			// Level 2 means a countdown is running, so the time spent outside the hall is added to
			// each active timer. Example: 40 seconds away adds 40 × appFps to every nonzero entry;
			// 300 seconds or more sets each to 300 × appFps.
			long tSTime = gc.getBuildSTime();
			long tTime = getTimeLong();
			d = (tTime - tSTime) / 1000;

			buildTime = gc.getBuildTime();
			for (int i = 0; i < buildTime.length; i++) {
				if (buildTime[i] != 0) {
					if (d > 299)
						buildTime[i] = L9Config.appFps * 300;
					else
						buildTime[i] += d * L9Config.appFps;
				}
			}
			hu.build.setBuildTime(buildTime);
		}

		hu.createUpUi(score, fewDay, role, gold, diamond, durable);
		if (whiteClouds == 0) {
			hu.createCloud();
		}
		hu.createPasser();

		// player1 is the cursor finger, placed at spot 1 unless the stage logic below moves it.
		player1 = new L9Object("tbl/finger", posX[1], posY[1]);
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);

		createMakeCake();

		// Stage 1 shows the novice pack dialog until the pack is taken, then aims the cursor at a
		// logger target: spot 6 if the farm is unbuilt, spot 7 otherwise; stage 2 uses logger 6 on
		// spot 6.
		if (whiteClouds == 1) {
			if (novicePack == 0) {
				novicePackUi = new NovicePackUi(this);
			} else {
				if (farm == 0) {
					hu.createLogger(0);
					selectIndex = 6;
				} else {
					hu.createLogger(3);
					selectIndex = 7;
				}
				player1.setPosX(posX[selectIndex]);
				player1.setPosY(posY[selectIndex]);
			}
		} else if (whiteClouds == 2) {
			hu.createLogger(6);
			selectIndex = 6;
			player1.setPosX(posX[selectIndex]);
			player1.setPosY(posY[selectIndex]);
		}
	}

	@Override
	public void paintLocalFlush(Graphics g) {

	}

	@Override
	public void paintFullFlush(Graphics g) {

	}

	@Override
	public void paintLocalBackground(Graphics g) {

	}

	public void paintISObject(Graphics g) {

	}

	@Override
	public void paint(Graphics g) {

		// The hall comes first, then cursor and harvest icons, prompts and du; of the dialogs only
		// the first non-null in this order is drawn.
		hu.paint(g);
		playerPaint(g);
		ptvPaint(g);

		if (du != null) {
			du.paint(g);
		}
		if (buildShopUi != null) {
			buildShopUi.paint(g);
		} else if (warehouseUi != null) {
			warehouseUi.paint(g);
		} else if (medalUi != null) {
			medalUi.paint(g);
		} else if (dateHourUi != null) {
			dateHourUi.paint(g);
		} else if (ribbonCutUi != null) {
			ribbonCutUi.paint(g);
		} else if (speakUi != null) {
			speakUi.paint(g);
		} else if (recoveryUi != null) {
			recoveryUi.paint(g);
		} else if (novicePackUi != null) {
			novicePackUi.paint(g);
		}
	}

	private void playerPaint(Graphics g) {
		player1.paintFrame(g);
		// The cake animation shows only at cake level 4 or more, and while a cloud exists only
		// once it reports isWind.
		if ((hu == null || hu.cloud == null || hu.cloud.isWind)) {
			if (player2 != null && cake >= 4)
				 player2.paintFrame(g); 
		}

		// At stage 0, once the cloud is in its wind state, all five harvest icons are drawn.
		if (whiteClouds == 0 && hu.cloud.isWind) {
			for (int i = 0; i < harvest.length; i++) {
				harvest[i].drawImage(g, posHX[i], posHY[i], 0);
			}
		}

		// Draws the icon of the selected spot when its building is at level 4 or more; farm and
		// cattle farm icons (3 and 4) are always drawn as a pair.
		if (isBuild(selectTain[selectIndex])) {
			if (harvest[selectTain[selectIndex]] != null) {
				if (selectTain[selectIndex] != 3 && selectTain[selectIndex] != 4) {
					harvest[selectTain[selectIndex]].drawImage(g, posHX[selectTain[selectIndex]], posHY[selectTain[selectIndex]], 0);
				} else {
					harvest[3].drawImage(g, posHX[3], posHY[3], 0);
					harvest[4].drawImage(g, posHX[4], posHY[4], 0);
				}

			}
		}
	}

	/**
	 * Takes a harvest index from selectTain, not a cursor spot, and tells whether that building is
	 * at level 4 or more; 5 and other values give false.
	 */
	private boolean isBuild(int index) {
		switch (index) {
		case 0:
			if (cake >= 4) {
				return true;
			}
			break;
		case 1:
			if (exploit >= 4) {
				return true;
			}
			break;

		case 2:
			if (pond >= 4) {
				return true;
			}
			break;

		case 3:
			if (farm >= 4) {
				return true;
			}
			break;

		case 4:
			if (cattleFarm >= 4) {
				return true;
			}
			break;
		}
		return false;
	}

	private void ptvPaint(Graphics g) {
		for (int i = 0; i < promptTextVector.size(); i++) {
			((PromptText) promptTextVector.elementAt(i)).paint(g);
		}
	}

	@Override
	public void updateAllObject() {
 
		// Every open dialog is updated, not only the one on top.
		if (medalUi != null) {
			medalUi.update();
		}
		if (dateHourUi != null) {
			dateHourUi.update();
		}
		if (novicePackUi != null) {
			novicePackUi.update();
		}
		if (buildShopUi != null) {
			buildShopUi.update();
		}
		if (recoveryUi != null) {
			recoveryUi.update();
		}
		if (warehouseUi != null) {
			warehouseUi.update();
		}
		if (speakUi != null) {
			speakUi.update();
		}
		if (ribbonCutUi != null) {
			ribbonCutUi.update();
		}

		// A medal dialog opens once score reaches the current grade's threshold; isGrade stays
		// true until endMedal raises grade, so it fires once per grade, for grades 0 to 4.
		if (!isGrade && grade < 5) {
			if (score >= gradeIntegral[grade]) {
				isGrade = true;
				createGrade();
			}
		}

		// Prompts advance in order: one whose isMany is false stops the loop after its own update,
		// and a finished isMany prompt is removed, which also ends the loop for this frame.
		for (int i = 0; i < promptTextVector.size(); i++) {
			PromptText prompt = (PromptText) promptTextVector.elementAt(i);
			prompt.update();
			if (!prompt.isMany()) {
				break;
			} else {
				if (prompt.isEnd()) {
					promptTextVector.removeElement(prompt);
					break;
				}
			}
		}

		// Only with no toast showing: openRoad 1 with the cursor on spot 3 sends the cursor to the
		// tree spot and offers building it.
		if (!isHaveToast()) {
			if (openRoad == 1 && selectIndex == 3) {
				selectIndex = 2;
				player1.setPosX(posX[selectIndex]);
				player1.setPosY(posY[selectIndex]);
				openRoad = 0;
				if (tree < maxLv[selectIndex]) {
					createBuyShop(selectIndex, tree);
				}
			}
		}

		if (player1 != null) {
			player1.doAllFrame();
		}
		if (player2 != null) {
			player2.doAllFrame();
		}
		hu.update();

		nextPage();
	}

	/**
	 * Adds a floating score text for the given points and clears the rank field.
	 */
	private void addPtVector(int rank) {
		PromptText promptText = new PromptText(rank);
		promptTextVector.addElement(promptText);
		this.rank = 0;
	}

	/**
	 * With the farm at level 4 or more, harvest images 3 and 4 are released and reloaded with a
	 * suffix from getRandomInt(3); several cursor moves call this.
	 */
	private void updatePicture() {
		if (farm >= 4) {
			for (int i = 3; i < 5; i++) {
				harvest[i].release();
				harvest[i] = null; 
				harvest[i] = new MyImg("hall/hv/harvest" + i + getRandomInt(3));
			}
		}
	}

	@Override
	public void doAction() {
		// Fire goes to the top dialog in this priority order; the date dialog is released right
		// after its fire.
		if (buildShopUi != null) {
			buildShopUi.keyFire();
			return;
		} else if (warehouseUi != null) {
			warehouseUi.keyFire();
			return;
		} else if (medalUi != null) {
			medalUi.keyFire();
			return;
		} else if (dateHourUi != null) {
			dateHourUi.keyFire();
			dateHourUi.Release();
			dateHourUi = null;
			return;
		} else if (novicePackUi != null) {
			novicePackUi.keyFire();
			return;
		} else if (recoveryUi != null) {
			recoveryUi.keyFire();
			return;
		}

		else if (speakUi != null) {
			speakUi.keyFire();
			return;
		}

		else if (ribbonCutUi != null) {
			ribbonCutUi.keyFire();
			return;
		}

		// Below stage 3 fire only reaches the logger (stages 1, 2) or the cloud (stage 0).
		if (whiteClouds < 3) { 
			if (whiteClouds == 1 || whiteClouds == 2) {
				if (hu.logger != null) {
					hu.logger.keyfire();
				}
				return;
			} else if (whiteClouds == 0) {
				hu.cloud.keyfire();
				return;
			}
		}

		// While the hall build object reports isCut, fire is ignored.
		if (hu.build.isCut()) {
			return;
		}
		switch (selectIndex) {
		case 0: // 蛋糕房
			// Cake house at level 4 or more: entry is free while welfare 1 is 0, else costs 5
			// durability, or opens the recovery dialog when durability is under 5; below the cap
			// it goes to createBuyShop.
			if (cake >= 4) {
				if (gc.getWelfare(1) == 0) {
					jump(5);
				} else {
					// 耐久不足
					if (durable < 5) {
						recoveryUi = new RecoveryUi(this, 0);
					} else {
						durable -= 5;
						gc.setDurable(durable);
						jump(5);
					}
				}
			} else if (cake < maxLv[selectIndex]) {
				createBuyShop(selectIndex, cake);
			}
			break;
		case 1: // 家
			if (home >= 4) {
				jump(6);
			} else {
				createBuyShop(selectIndex, home);
			}
			break;
		case 2: // 树
			if (tree < maxLv[selectIndex]) {
				createBuyShop(selectIndex, tree);
			}
			break;
		// Spot 3 opens scene 7 only once the tree level is above 0.
		case 3: // 矿场
			if (tree == 0) {
				createToastUtils("您还未开通道路,无法前往矿场");
			} else {
				jump(7);
			}
			break;
		case 4: // 仓库
			warehouseUi = new WarehouseUi(this, 0);
			break;
		case 5:
			// Pond at level 4 or more: free while welfare 0 is 0, else needs 1 diamond and 5
			// durability. Example: 3 diamonds and 12 durability become 2 and 7 before scene 8;
			// with 3 durability the recovery dialog opens and nothing is spent.
			if (pond >= 4) {
				if (gc.getWelfare(0) == 0) {
					jump(8);
				} else {
					if (diamond >= 1) {
						if (durable < 5) {
							recoveryUi = new RecoveryUi(this, 0);
						} else {
							diamond--;
							gc.setDiamond(diamond);
							durable -= 5;
							gc.setDurable(durable);
							jump(8);
						}
					} else {
						createToastUtils("钻石不足，可通过蛋糕房获得");
					}
				}

			} else {
				createBuyShop(selectIndex, pond);
			}
			break;
		// Both farm spots open scene 9 once at level 4; below that they go to createBuyShop.
		case 6:
			if (farm >= 4) {
				jump(9);
			} else {
				createBuyShop(selectIndex, farm);
			}
			break;
		case 7:
			if (cattleFarm >= 4) {
				jump(9);
			} else {
				createBuyShop(selectIndex, cattleFarm);
			}
			break;
		}
	}

	@Override
	public void doLeft() {
		// The novice pack dialog takes left and right even below stage 3; other dialogs get them
		// only from stage 3 on, and medal or date dialogs swallow them.
		if (novicePackUi != null) {
			novicePackUi.keyLeft();
			return;
		}
		if (whiteClouds < 3) {
			return;
		}
		if (buildShopUi != null) {
			buildShopUi.keyLeft();
			return;
		} else if (warehouseUi != null) {
			warehouseUi.keyLeft();
			return;
		} else if (medalUi != null) {
			return;
		} else if (dateHourUi != null) {
			return;
		} else if (recoveryUi != null) {
			recoveryUi.keyLeft();
			return;
		} else if (speakUi != null) {
			speakUi.keyLeft();
			return;
		} else if (ribbonCutUi != null) {
			ribbonCutUi.keyLeft();
			return;
		}
		if (hu.build.isCut()) {
			return;
		}

		// Left follows a fixed map rather than index order: 0 to 6, 2 to 0, 3 to 2 (0 once isTwo),
		// 5 to 1, 6 and 7 to 0, and 1 and 4 step down by one.
		if (selectIndex == 0) {
			selectIndex = 6;
		} else if (selectIndex == 2) {
			selectIndex = 0;
		} else if (selectIndex == 3) {
			selectIndex = 2;
			if (isTwo)
				selectIndex = 0;
			updatePicture();
		} else if (selectIndex == 5) {
			selectIndex = 1;
		} else if (selectIndex == 6) {
			selectIndex = 0;
			updatePicture();
		} else if (selectIndex == 7) {
			selectIndex = 0;
		} else {
			selectIndex--;
			if (isCoordinate && selectIndex == 7)
				selectIndex = 6;
		}

		player1.setPosX(posX[selectIndex]);
		player1.setPosY(posY[selectIndex]);
	}

	@Override
	public void doRight() {
		if (novicePackUi != null) {
			novicePackUi.keyRight();
			return;
		}
		if (whiteClouds < 3) {
			return;
		}

		if (buildShopUi != null) {
			buildShopUi.keyRight();
			return;
		} else if (warehouseUi != null) {
			warehouseUi.keyRight();
			return;
		} else if (medalUi != null) {
			return;
		} else if (dateHourUi != null) {
			return;
		} else if (recoveryUi != null) {
			recoveryUi.keyRight();
			return;
		} else if (speakUi != null) {
			speakUi.keyRight();
			return;
		} else if (ribbonCutUi != null) {
			ribbonCutUi.keyRight();
			return;
		}
		if (hu.build.isCut()) {
			return;
		}

		// Right map: 1 to 5, 6 to 5, 7 to 6, others step up by one; with isCoordinate a step onto
		// 7 becomes 6.
		if (selectIndex == 1) {
			selectIndex = 5;
		} else if (selectIndex == 6) {
			selectIndex = 5;
			updatePicture();
		}else if (selectIndex == 7) {
			selectIndex = 6;
		} else {
			selectIndex++;
			if (isCoordinate && selectIndex == 7)
				selectIndex = 6;
		}

		player1.setPosX(posX[selectIndex]);
		player1.setPosY(posY[selectIndex]);
	}

	@Override
	public void doUp() {
		// Up and down ignore every open dialog except the build shop and warehouse, which receive
		// the key.
		if (whiteClouds < 3) {
			return;
		}

		if (buildShopUi != null) {
			buildShopUi.keyUp();
			return;
		} else if (warehouseUi != null) {
			warehouseUi.keyUp();
			return;
		} else if (medalUi != null) {
			return;
		} else if (dateHourUi != null) {
			return;
		} else if (novicePackUi != null) {
			return;
		} else if (recoveryUi != null) {
			return;
		} else if (speakUi != null) {
			return;
		} else if (ribbonCutUi != null) {
			return;
		}

		if (hu.build.isCut()) {
			return;
		}

		// Up map: 0 to 2 (3 once isTwo), 1, 2 and 4 to 3, 3 to 2 (0 once isTwo), 5 to 4, 6 and 7
		// to 1.
		if (selectIndex == 0) {
			selectIndex = 2;
			if (isTwo)
				selectIndex = 3;
		} else if (selectIndex == 1) {
			selectIndex = 3;
		} else if (selectIndex == 2) {
			selectIndex = 3;
		} else if (selectIndex == 3) {
			selectIndex = 2;
			if (isTwo)
				selectIndex = 0;
		} else if (selectIndex == 4) {
			selectIndex = 3;
		} else if (selectIndex == 5) {
			selectIndex = 4;
		} else if (selectIndex == 6) {
			selectIndex = 1;
			updatePicture();
		} else if (selectIndex == 7) {
			selectIndex = 1;
		}

		player1.setPosX(posX[selectIndex]);
		player1.setPosY(posY[selectIndex]);
	}

	@Override
	public void doDown() {
		if (whiteClouds < 3) {
			return;
		}
		if (buildShopUi != null) {
			buildShopUi.keyDown();
			return;
		} else if (warehouseUi != null) {
			warehouseUi.keyDown();
			return;
		} else if (medalUi != null) {
			return;
		} else if (dateHourUi != null) {
			return;
		} else if (novicePackUi != null) {
			return;
		} else if (recoveryUi != null) {
			return;
		} else if (speakUi != null) {
			return;
		} else if (ribbonCutUi != null) {
			return;
		}

		if (hu.build.isCut()) {
			return;
		}

		// Down map: 0 to 3, 1 to 7 (6 with isCoordinate), 2 to 0, 3 and 4 to 1, 5 to 6, 6 to 3, 7
		// to 4.
		if (selectIndex == 0) {
			selectIndex = 3;
		} else if (selectIndex == 1) {
			selectIndex = 7;
			if (isCoordinate && selectIndex == 7)
				selectIndex = 6;
		} else if (selectIndex == 2) {
			selectIndex = 0;
		} else if (selectIndex == 3) {
			selectIndex = 1;
		} else if (selectIndex == 4) {
			selectIndex = 1;
		} else if (selectIndex == 5) {
			selectIndex = 6;
		} else if (selectIndex == 6) {
			selectIndex = 3;
			updatePicture();
		} else if (selectIndex == 7) {
			selectIndex = 4;
		}

		player1.setPosX(posX[selectIndex]);
		player1.setPosY(posY[selectIndex]);
	}

	/**
	 * Key 1 opens the build shop with the current levels, only from stage 3 with no dialog open
	 * and no cut in progress.
	 */
	@Override
	// 1
	public void doKeyNumOne() {
		if (hu.build.isCut()) {
			return;
		}
		if (whiteClouds < 3) {
			return;
		}
		if (buildShopUi != null) {
			return;
		} else if (warehouseUi != null) {
			return;
		} else if (medalUi != null) {
			return;
		} else if (dateHourUi != null) {
			return;
		} else if (novicePackUi != null) {
			return;
		} else if (recoveryUi != null) {
			return;
		} else if (speakUi != null) {
			return;
		} else if (ribbonCutUi != null) {
			return;
		}
		buildShopUi = new BuildShopUi(this, 0, buildClass);
	}

	@Override
	public boolean doExit() {
		if (whiteClouds < 3) {
			return true;
		}
		if (buildShopUi != null) {
			buildShopUi.Release();
			buildShopUi = null;
		} else if (warehouseUi != null) {
			warehouseUi.Release();
			warehouseUi = null;
		} else if (medalUi != null) {
			medalUi.keyFire();
			return true;
		} else if (dateHourUi != null) {
			dateHourUi.keyFire();
			dateHourUi.Release();
			dateHourUi = null;
			return true;
		} else if (novicePackUi != null) {
			novicePackUi.Release();
			novicePackUi = null;
			return true;
		} else if (recoveryUi != null) {
			goRoom();
			return true;
		} else if (speakUi != null) {
			pupopFail(0);
			return true;
		} else if (ribbonCutUi != null) {
			ribbonCutUi.Release();
			ribbonCutUi = null;
			return true;
		} else if (hu.build.isCut()) {
			return true;
		} else {
			String str = null;
			if (gc.getBuildClass(2) == 1) {
				str = "矿工有没有偷懒~快去瞧瞧";
			} else {
				str = "前往矿场可收获大量金币";
			}
			speakUi = new SpeakUi(this, 0, str);
		}

		return true;
	}

	public void noviceJump() {
		jump(6);
	}

	/**
	 * Stores the du timer, and when cake, pond or farm is at level 2 saves the countdowns with the
	 * current time so loadImage can add the elapsed time on return; then enters the given scene.
	 */
	private void jump(int scene) {
		if (du != null) {
			gc.setSleepTime(du.getTime());
		}

		// 手机休眠保存
		if ((cake == 2 || pond == 2 || farm == 2)) {
			buildTime = hu.build.getBuildTime();
			gc.setBuildTime(buildTime);
			gc.setBuildSTime(getTimeLong());
			gc.save();
		}

		getBaseView().setEnterWhichView((byte) scene);
		getBaseView().doEnter();

	}

	/**
	 * Trades 1 diamond for 95 durability (3 becomes 98), then enters the scene the selected spot
	 * wanted: 5 for the cake house, 8 for the pond.
	 */
	@Override
	public void buyDurable() {
		durable += 95;
		gc.setDurable(durable);
		diamond--;
		gc.setDiamond(diamond);
		if (recoveryUi != null) {
			recoveryUi.Release();
			recoveryUi = null;
		}
		if (selectIndex == 0) {
			getBaseView().setEnterWhichView((byte) 5);
			getBaseView().doEnter();
		} else if (selectIndex == 5) {
			getBaseView().setEnterWhichView((byte) 8);
			getBaseView().doEnter();
		}
	}

	/**
	 * Leaves for scene 6 after saving the du timer and closing the recovery dialog; unlike jump it
	 * saves no construction timers.
	 */
	@Override
	public void goRoom() {
		if (du != null) {
			gc.setSleepTime(du.getTime());
		}
		if (recoveryUi != null) {
			recoveryUi.Release();
			recoveryUi = null;
		}
		getBaseView().setEnterWhichView((byte) 6);
		getBaseView().doEnter();
	}

	/**
	 * wareType is set to 1 first, so levels 1 and 2 go to createBuyBuild with buildType. Level 3
	 * does nothing unless buildType is 5; higher levels, or the pond, cost 200 diamonds and raise
	 * the building directly.
	 */
	@Override
	public void buyBuild(int level, int buildType) {
		this.wareType = 1;
		this.buildType = buildType;
		if (level == 1) {
			if (this.wareType == 0) {
				createBuyBuild(selectIndex);
			} else if (this.wareType == 1) {
				createBuyBuild(this.buildType);
			}
		} else if (level == 2) {
			if (this.wareType == 0) {
				createBuyBuild(selectIndex);
			} else if (this.wareType == 1) {
				createBuyBuild(this.buildType);
			}
		} else if (level > 3 || buildType == 5) {
			if (diamond >= 200) {
				diamond -= 200;
				gc.setDiamond(diamond);
				hu.upUi.setDiamond(diamond);
				if (this.wareType == 0) {
					wareClass++;
					rank = 50;
					score += rank;
					addPtVector(rank);
					gc.setBuildClass(4, wareClass);
					if (warehouseUi != null) {
						warehouseUi.updateWare(wareClass);
					}
				} else if (this.wareType == 1) {
					switch (this.buildType) {
					case 0:
						// A cake house at 3 skips to 5 in one purchase, scoring 100 plus 50: score
						// 400 becomes 550 with two floating prompts; the pond case below does the
						// same.
						if (cake == 3) {
							cake++;
							rank = 100;
							score += rank;
							addPtVector(rank);
						}
						cake++;
						rank = 50;
						score += rank;
						addPtVector(rank);
						gc.setBuildClass(0, cake);
						hu.build.setCakeNum(cake);
						break;
					case 1:
						home++;
						rank = 50;
						score += rank;
						addPtVector(rank);
						gc.setBuildClass(1, home);
						hu.build.setHomeNum(home);
						break;
					case 3:
						exploit++;
						rank = 50;
						score += rank;
						addPtVector(rank);
						gc.setBuildClass(3, exploit);
						break;
					case 4:
						wareClass++;
						rank = 50;
						score += rank;
						addPtVector(rank);
						gc.setBuildClass(4, wareClass);
						break;
					case 5:
						if (pond == 3) {
							pond++;
							rank = 100;
							score += rank;
							addPtVector(rank);
						}
						pond++;
						rank = 50;
						score += rank;
						addPtVector(rank);
						gc.setBuildClass(5, pond);
						hu.build.setPondNum(pond);
						break;
					case 6:
						// Farm and cattle farm each move on their own level: from 3 to 5, or from
						// 4 or 5 up by one, nothing at 6 or more; only the farm change awards
						// points (150 or 50).
						if (farm == 3) {
							farm = 5;
							gc.setBuildClass(6, farm);
							hu.build.setFarmNum(farm);
							rank = 150;
							score += rank;
							addPtVector(rank);
						} else if (farm >= 4 && farm < 6) {
							farm++;
							gc.setBuildClass(6, farm);
							hu.build.setFarmNum(farm);
							rank = 50;
							score += rank;
							addPtVector(rank);
						}
						
						if (cattleFarm == 3) {
							cattleFarm = 5;
							gc.setBuildClass(7, cattleFarm);
							hu.build.setCattleFarmNum(cattleFarm);
						}else if (cattleFarm >= 4 && cattleFarm < 6) {
							cattleFarm++;
							gc.setBuildClass(7, cattleFarm);
							hu.build.setCattleFarmNum(cattleFarm);
						}
						break;
					default:
						break;
					}
				}
				// After the 200 diamonds are taken, the score is shown, stored and submitted to
				// the rank.
				hu.updateScore(score);
				gc.setScore(score);
				gc.SaveRank(score);
			} else {
				createToastUtils("升级改建筑需要" + "200" + "钻石,可通过蛋糕房获得");
			}
		}
	}

	/**
	 * Adds 2 units of feed for the gold price: types 0 to 2 go to material slots 6 to 8, any
	 * higher type to slot 9. Example: type 1 at price 30 with 100 gold adds 2 to material[7] and
	 * leaves 70 gold.
	 */
	@Override
	public void buyFeed(int needType, int price) {
		feedType = needType;
		if (gold >= price) {
			if (feedType < 3) {
				material[feedType + 6] += 2;
			} else {
				material[9] += 2;
			}
			if (warehouseUi != null) {
				warehouseUi.updateSum(feedType);
			}
			gold -= price;
			hu.updateReduce(gold);
			gc.setMaterial(material);
			gc.setGold(gold);
		} else {
			createToastUtils("金币不足,可通过钓鱼场获得");
		}
	}

	/**
	 * Adds the delta to the stored gold but passes only the delta to the hall display.
	 */
	@Override
	public void updateGold(int gold) {
		this.gold += gold;
		hu.updateSave(gold, 0, 0);
		gc.setGold(this.gold);
	}

	/**
	 * Raises the warehouse level by one, awards 50 points and refreshes an open warehouse dialog.
	 */
	@Override
	public void upGradeWare(int upGradeWare) {
		wareType = 0;
		wareClass++;
		rank = 50;
		score += rank;
		addPtVector(rank);
		hu.updateScore(score);
		gc.setScore(score);
		gc.SaveRank(score);
		gc.setBuildClass(4, wareClass);
		if (warehouseUi != null) {
			warehouseUi.updateWare(wareClass);
		}
	}

	public void createCut(int code) {
		ribbonCutUi = new RibbonCutUi(this, code);
	}

	/**
	 * wareType is reset to 0, so the build branches act on selectIndex; index only matters in the
	 * farm test. Level 0 starts tree cutting, first granting 2 axes when none are left.
	 */
	private void createBuyShop(int index, int class_n) {
		System.out.println("farm===807===" + farm);
		wareType = 0;

		if (class_n == 0) {
			if (axe > 0) {
				hu.build.createCutTree(0);
			} else {
				axe += 2;
				gc.setAxe(axe);
				hu.build.createCutTree(0);
			}
		} else if (class_n == 1) {
			System.out.println("222");
			// A farm at level 1 moves into building (level 2) for 5 diamonds, and the cattle farm
			// moves with it; without 5 diamonds it stays. Other buildings at level 1 build at once.
			if (diamond >= 5 && farm == 1 && index >= 6) {
				diamond -= 5;
				gc.setDiamond(diamond);
				hu.upUi.setDiamond(diamond);

				farm = 2;
				buildClass[6] = farm;
				gc.setBuildClass(6, buildClass[6]);
				hu.updateBuild(6, farm);

				cattleFarm = 2;
				buildClass[7] = cattleFarm;
				gc.setBuildClass(7, buildClass[7]);
				hu.updateBuild(7, cattleFarm);
			} else if (farm == 1 && index >= 6) {
				createToastUtils("钻石不足，可通过蛋糕房获得");
			} else {
				if (wareType == 0) {
					createBuyBuild(selectIndex);
				} else if (wareType == 1) {
					createBuyBuild(buildType);
				}
			}
		} else if (class_n == 2) { // 树

			if (wareType == 0) {
				createBuyBuild(selectIndex);
			} else if (wareType == 1) {
				createBuyBuild(buildType);
			}
		} else if (class_n == 3) {
			createBuyBuild(selectIndex);
		}
	}

	/**
	 * Spends one axe and raises the selected spot via createBuyAxe, only when that spot is an
	 * unbuilt farm, cattle farm or tree.
	 */
	public void noviceCutTree() {
		if (selectIndex == 6 && farm == 0 || selectIndex == 7 && cattleFarm == 0 || selectIndex == 2 && tree == 0) {
			axe--;
			gc.setAxe(axe);
			createBuyAxe();
		}
	}

	/**
	 * Finishes a construction: code 0 sets the cake house to 4, 1 the pond, 2 both farm spots; the
	 * whole level array is saved, 100 points awarded, and the ribbon-cut dialog for the same code
	 * opens.
	 */
	public void updateBuildClass(int code) {
		System.out.println("farm===859===" + farm);
		
		if (code == 0) {
			cake = 4;
			buildClass[0] = cake;
		} else if (code == 1) {
			pond = 4;
			buildClass[5] = pond;
		} else if (code == 2) {
			farm = 4;
			cattleFarm = 4;
			buildClass[6] = farm;
			buildClass[7] = cattleFarm;
		}
		gc.setBuildClass(buildClass);

		rank = 100;
		score += rank;
		addPtVector(rank);
		hu.updateScore(score);
		gc.setScore(score);
		gc.SaveRank(score);
		System.out.println("cake========" + cake);
		createCut(code);
	}

	/**
	 * Moves spot 6 between the two farm buildings and retires spot 7, moving the cursor off it;
	 * player1 is null when loadImage calls this, hence the check.
	 */
	public void updateCoordinate() {
		posX[6] = 810;
		posY[6] = 520;
		if (selectIndex == 7)
			selectIndex = 6;
		if (player1 != null) {
			player1.setPosX(posX[selectIndex]);
			player1.setPosY(posY[selectIndex]);
		}
		isCoordinate = true;
	}

	public void updateTwo() {
		isTwo = true;
	}

	/**
	 * Raises the selected spot after an axe is spent: cake and tree up to maxLv, pond by one, farm
	 * and cattle farm to exactly 1; after the tree the cursor moves on to spot 3.
	 */
	public void createBuyAxe() {
		switch (selectIndex) {
		case 0:
			if (cake < maxLv[selectIndex]) {
				cake++;
				buildClass[0]++;
				gc.setBuildClass(0, buildClass[0]);
				hu.updateBuild(selectIndex, cake);
			}
			break;

		case 2:
			if (tree < maxLv[selectIndex]) {
				tree++;
				buildClass[2]++;
				gc.setBuildClass(2,buildClass[2]);
				hu.updateBuild(selectIndex, tree);
				selectIndex = 3;
				player1.setPosX(posX[selectIndex]);
				player1.setPosY(posY[selectIndex]);
			}
			break;

		case 5:
			pond++;
			buildClass[5]++;
			gc.setBuildClass(5, buildClass[5]);
			hu.updateBuild(selectIndex, pond);
			break;

		case 6:
			farm = 1;
			buildClass[6] = farm;
			gc.setBuildClass(6, buildClass[6]);
			hu.updateBuild(selectIndex, farm);
			break;

		case 7:
			cattleFarm = 1;
			buildClass[7] = cattleFarm;
			gc.setBuildClass(7, buildClass[7]);
			hu.updateBuild(selectIndex, cattleFarm);
			break;

		}
	}

	/**
	 * Raises a building by one; reaching 3 is turned into 4 with a ribbon-cut dialog and 100
	 * points. Example: cake 2 becomes 3, then 4, and score rises by 100; from 1 it becomes 2, the
	 * level whose timers jump saves.
	 */
	private void createBuyBuild(int code) {

		switch (code) {
		case 0:
			if (cake < maxLv[code]) {
				cake++;
				if (cake == 3) {
					cake = 4;
					createCut(0);
				}
				hu.build.setShowTime(0);
				buildClass[0] = cake;
				gc.setBuildClass(0, buildClass[0]);
				hu.updateBuild(code, cake);
				if (cake == 3) {
					hu.build.setShowTime(0);
				} else if (cake == 4) {
					rank = 100;
					score += rank;
					addPtVector(rank);
					hu.updateScore(score);
					gc.setScore(score);
					gc.SaveRank(score);
				}
			}
			break;

		case 2:
			if (tree < maxLv[code]) {
				tree++;
				buildClass[2]++;
				gc.setBuildClass(2, buildClass[2]);
				hu.updateBuild(code, tree);
			}
			break;

		case 5:
			pond++;
			if (pond == 3) {
				pond = 4;
				createCut(1);
			}
			buildClass[5] = pond;
			hu.build.setShowTime(1);
			gc.setBuildClass(5, buildClass[5]);
			hu.updateBuild(code, pond);
			if (pond == 3) {
				hu.build.setShowTime(1);
			} else if (pond == 4) {
				rank = 100;
				score += rank;
				addPtVector(rank);
				hu.updateScore(score);
				gc.setScore(score);
				gc.SaveRank(score);
			}
			break;

		case 6:
			System.out.println("farm===989==="+farm);
			// Farm and cattle farm rise together; only the farm opens the ribbon-cut dialog and
			// awards points.
			farm++;
			if (farm == 3) {
				farm = 4;
				createCut(2);
			}
			hu.build.setShowTime(2);
			buildClass[6] = farm;
			gc.setBuildClass(6, buildClass[6]);
			hu.updateBuild(6, farm);
			
			cattleFarm++;
			if (cattleFarm == 3) {
				cattleFarm = 4;
			}
			buildClass[7] = cattleFarm;
			gc.setBuildClass(7, buildClass[7]);
			hu.updateBuild(7, cattleFarm);
			if (farm == 3) {
				hu.build.setShowTime(2);
			} else if (farm == 4) {
				rank = 100;
				score += rank;
				addPtVector(rank);
				hu.updateScore(score);
				gc.setScore(score);
				gc.SaveRank(score);
			}
			break;

		}
	}

	// 蛋糕房制作动画
	private void createMakeCake() {
		// Looping animation at a fixed position; playerPaint shows it only at cake level 4 or
		// more.
		player2 = new L9Object("tbl/makeCake", 177, 339);
		player2.setAnimation(0);
		player2.setLoopOffSet(-1);
	}

	/**
	 * Goes to scene 7 when the tree level is exactly 1; otherwise moves the cursor to the tree
	 * spot and offers building it if below its cap.
	 */
	public void jumpEX() {
		if (gc.getBuildClass(2) == 1) {
			jump(7);
		} else {
			selectIndex = 2;
			player1.setPosX(posX[selectIndex]);
			player1.setPosY(posY[selectIndex]);
			openRoad = 0;
			if (tree < maxLv[selectIndex]) {
				createBuyShop(selectIndex, tree);
			}
		}
	}

	/**
	 * Maps 0 to scene 5, 1 to scene 8, 2 to scene 9; other values do nothing.
	 */
	@Override
	public void createJump(int which) {
		switch (which) {
		case 0:
			jump(5);
			break;
		case 1:
			jump(8);
			break;
		case 2:
			jump(9);
			break;
		}
	}

	/**
	 * 0 and 1 claim the small or large novice pack and close its dialog; 2 runs jumpEX and closes
	 * the speak dialog.
	 */
	@Override
	public void pupopSuccess(int which) {
		switch (which) {
		case 0:
			createSpree();
			if (novicePackUi != null) {
				novicePackUi.Release();
				novicePackUi = null;
			}
			break;
		case 1:
			createSpree(1);
			if (novicePackUi != null) {
				novicePackUi.Release();
				novicePackUi = null;
			}
			break;
		case 2:
			jumpEX();
			if (speakUi != null) {
				speakUi.Release();
				speakUi = null;
			}
		}
	}

	/**
	 * 0 closes the speak dialog and leaves for view 0 with the same saving as jump; 1 only closes
	 * the ribbon-cut dialog.
	 */
	@Override
	public void pupopFail(int which) {
		switch (which) { 
		case 0:
			if (speakUi != null) {
				speakUi.Release();
				speakUi = null;
			}

			if (du != null) {
				gc.setSleepTime(du.getTime());
			}

			// 手机休眠保存
			if ((cake == 2 || pond == 2 || farm == 2)) {
				buildTime = hu.build.getBuildTime();
				gc.setBuildTime(buildTime);
				gc.setBuildSTime(getTimeLong());
				gc.save();
			}

			getBaseView().setEnterWhichView((byte) 0);
			getBaseView().doEnter();
			break;
		case 1:
			if (ribbonCutUi != null) {
				ribbonCutUi.Release();
				ribbonCutUi = null;
			}
			break;

		}
	}

	/**
	 * Small pack: 100 gold, 5 diamonds and 2 axes, marked as taken; at stage 1 the logger and
	 * cursor move to spot 6.
	 */
	public void createSpree() {
		gold += 100;

		diamond += 5;

		axe += 2;
		hu.updateSave(100, 5, 0);
		 
		gc.setNovicePack(1);
		gc.setGold(gold);
		gc.setDiamond(diamond);
		gc.setAxe(axe);

		if (whiteClouds == 1) {
			hu.createLogger(0);
			selectIndex = 6;
			player1.setPosX(posX[selectIndex]);
			player1.setPosY(posY[selectIndex]);
		}
	}

	/**
	 * Closes the medal dialog, adds its rewards and moves to the next grade; clearing isGrade lets
	 * updateAllObject test the next threshold.
	 */
	@Override
	public void endMedal(int diamond, int gold) {

		// 结束勋章

		if (medalUi != null) {
			medalUi.Release();
			medalUi = null;
		}
		// 设置奖励
		this.diamond += diamond;
		this.gold += gold;
		gc.setGold(this.gold);
		gc.setDiamond(this.diamond);
		hu.updateSave(gold, diamond, 0);

		grade++;
		gc.setGrade(grade);
		isGrade = false;
	}

	/**
	 * Large pack: twice the small pack's gold, diamonds and axes, and it also calls removeViews
	 * before the stage-1 cursor move.
	 */
	public void createSpree(int t) {
		gold += 200;

		diamond += 10;

		axe += 4;

		hu.updateSave(200, 10, 0);
		 
		gc.setNovicePack(1);
		gc.setGold(gold);
		gc.setDiamond(diamond);
		gc.setAxe(axe);

		removeViews();

		if (whiteClouds == 1) {
			hu.createLogger(0);
			selectIndex = 6;
			player1.setPosX(posX[selectIndex]);
			player1.setPosY(posY[selectIndex]);
		}
	}

	/**
	 * At stage 1 points the cursor at spot 7.
	 */
	public void nextTree() {
		if (whiteClouds == 1) {
			selectIndex = 7;

			player1.setPosX(posX[selectIndex]);
			player1.setPosY(posY[selectIndex]);
		}
	}

	/**
	 * Sets stage 2 both here and in GameConsts.
	 */
	public void noviceExit() {
		whiteClouds = 2;
		gc.setWhiteClouds(2);
	}

	/**
	 * Sets stage 3, then calls createBuyShop for spot 6 at level 1, which spends 5 diamonds to
	 * start both farms when the farm is at 1, shows a toast when diamonds are short, and otherwise
	 * builds the selected spot.
	 */
	public void noviceBuild() {
		whiteClouds = 3;
		gc.setWhiteClouds(3);
		hu.removeLogger();
		createBuyShop(6, 1);
	}

	@Override
	public void loadSprite() {

	}

	/**
	 * Opens the medal dialog for the player's role and current grade.
	 */
	public void createGrade() {
		int selfIdentity = gc.getRole();
		medalUi = new MedalUi(this, selfIdentity, grade, 0);
	}
}
