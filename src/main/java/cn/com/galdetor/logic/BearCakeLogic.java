/*
 * Runs the cake-making room, where each round drops a cake onto a conveyor belt and the player
 * picks a shape, a dye and a fruit at three stations to match the front order in a queue of three.
 * updateAllObject moves the cake, belt, counters and animations each tick. paint draws the scene
 * and also makes most transitions of the round's state machine in cakestep (0 idle, 1 drop, 2 to
 * 10 belt moves and station steps), so both must keep running for a round to progress. doLeft and
 * doRight move the move cursor within the current station, and doAction confirms a choice,
 * spending materials that are saved through GameConsts. A matching cake adds score, may grant a
 * trophy and earns 20 diamonds that count up on screen; the recovery, medal and date overlays take
 * drawing and key priority while open.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.MedalUi;
import cn.com.galdetor.info.PromptText;
import cn.com.galdetor.info.RecoveryUi;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class BearCakeLogic extends ParentLogic {

	/**
	 * Game-state singleton from which scores, materials, durability and currencies are read at
	 * load and through which changes are written back.
	 */
	private GameConsts gc;
	private MyImg bgImg;
	private MyImg num7;// 数字
	private MyImg num8;// 数字
	private MyImg moneyImg;// 金币钻石底板，控件底板
	private MyImg machine_cakeImg;// 蛋糕捏造机
	private MyImg bk_ZImg;
	private MyImg bk_YImg;
	private MyImg cake;// 蛋糕
	private MyImg beltImg;// 传送带
	private MyImg bk_bearImg;// 对话框
	private MyImg bk_rabbitImg;// 对话框
	private MyImg[] doorImg;// 门
	private MyImg redColor;
	private MyImg blueColor;// 染色浆
	private MedalUi medalUi;// 勋章
	private MyImg[] bk_shapeChangeImg;// 形状
	private MyImg[] colorChangeImg;// 颜色
	private MyImg[] cakeFruit;// 水果
	private MyImg[] emotion;// 表情
	/**
	 * Indexed [shape][color]: column 0 is the undyed cake and columns 1 to 3 the dyed ones, so
	 * colour values from colorList (1 to 3) index it directly.
	 */
	private MyImg[][] cakeShape;// 原型
	private MyImg selectMake;// 选中框 局部
	private L9Object player1;// 主角
	private L9Object player2;// 路人
	/**
	 * Shine animations over the gold and diamond counters; null whenever no shine is playing.
	 */
	private L9Object player3;// 金币
	private L9Object player4;// 钻石
	private Vector promptTextVector;// 飘字
	/**
	 * Three parallel queues of Integer; element 0 of each is the order checked this round, and
	 * createAgain drops the front and appends a new order so each keeps three entries.
	 */
	private Vector shapeList, colorList, fruitList;// 任务存储
	/**
	 * Scratch holders refilled by paint and the step checks; they carry nothing between frames.
	 */
	private Integer integer_shape, integer_color, integer_fruit;
	private RecoveryUi recoveryUi;// 恢复耐久度
	/**
	 * Index 0 and 3 are spent to start a cake, 4 per dye pour, and 1 or 2 per fruit (cursor 8 uses
	 * 1, cursor 9 uses 2).
	 */
	private int[] material;// 材料

	/**
	 * Scratch for freshly rolled order values; only the Integer copies in the queues are read
	 * later.
	 */
	private int[] shape_random;
	private int[] color_random;
	private int[] fruit_random;

	// 蛋糕位置坐标
	private int cakeX = 105, cakeY = 476;
	// 传送带位置坐标
	private int beltX = 0, moveX = 8, flowY = 0;
	// 速度
	private int cakeSpeed = 8;
	// 角色固定移动位置
	private int[] whereX = { 66, 138, 294, 366, 439, 564, 631, 697, 842, 931 };
	/**
	 * Read with move as index: 2 to 4 are the shape stations, 5 to 7 the dye stations and 8 to 9
	 * the fruit stations, giving where the blinking highlight is drawn.
	 */
	private int[] whereY = { 260, 260, 424, 425, 419, 297, 297, 297, 364, 364 };
	// 蛋糕制作流程 等待做-材料播放-做蛋糕-形状完成-
	private int cakestep = 0, shapeflag, colorflag;
	// 动画帧计数
	private int frame;
	// 左右移动示意
	private int move;
	// 是否可以左右移动
	private boolean keepmove = true;
	// 各步骤是否正确
	private boolean shape_success = true, color_success = true,
			fruit_success = true;
	// 本次成功是否已结算，是否已做过蛋糕（之后每次消耗耐久度）
	private boolean isWin, isFirst;
	/**
	 * Capped at 50 in step 10; reaching 50 triggers the trophy check.
	 */
	private int winning;// 成功制作蛋糕的数量
	/**
	 * 0 until the trophy is granted, then 1, so the grant and its toast happen once.
	 */
	private int cakeNum;// 蛋糕大师奖杯是否已获得
	/**
	 * Picks doorImg[0] when true and doorImg[1] when false; set on success and cleared again
	 * during steps 0 to 2.
	 */
	private boolean opendoor = false;
	// 传送带移动开关
	private boolean beltMove = true;
	private String showWord = "";
	/**
	 * 0 shows the success face, 1 the failure face; 2 or more hides both speech bubbles.
	 */
	private int emotionNum = 2;
	// 金币 钻石
	private int gold, diamond;
	/**
	 * Paid rounds cost 5 each; buyDurable resets it to 95.
	 */
	private int durable;
	private int score;
	// 钞票递增
	private int goldNewUp, goldTotal, goldEveryUp;
	/**
	 * Total is the amount still being animated in, NewUp how much has been added so far and
	 * EveryUp the last tick's step; a zero total means nothing is pending.
	 */
	private int diamondNewUp, diamondTotal, diamondEveryUp;
	// 材料数量显示坐标
	private int[] mateX = { 100, 878, 968, 174, 540 };
	/**
	 * Screen positions for the five material counts, matched to material by index.
	 */
	private int[] mateY = { 287, 356, 356, 287, 301 };

	public BearCakeLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void init() {
	}

	/**
	 * Must run before any update or paint, because nearly every field is created here: tables,
	 * saved state, images, the order queue, the chef and a passerby.
	 */
	@Override
	public void loadImage() {
		// 数据
		ParserTbl.getInstance().defineMedia("data/tbl/hall.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/passerby.tbl");
		promptTextVector = new Vector();
		gc = GameConsts.getInstance();
		score = gc.getScore();
		initMedal();
		durable = gc.getDurable();
		winning = gc.getCakeNum();
		cakeNum = gc.getKeepsake(2);
		// Only the first five saved counts are copied into a new array; later decrements change
		// this copy and are persisted one index at a time with setMaterial.
		int[] savedMaterial = gc.getMaterial();
		gold = gc.getGold();
		diamond = gc.getDiamond();
		material = new int[5];
		for (int i = 0; i < material.length; i++) {
			material[i] = savedMaterial[i];
		}
		bgImg = new MyImg("bg/cakeBg", 1);
		moneyImg = new MyImg("CakeHouse/titel");
		machine_cakeImg = new MyImg("CakeHouse/machine_cake");
		bk_ZImg = new MyImg("CakeHouse/bk_Z");
		bk_YImg = new MyImg("CakeHouse/bk_Y");
		cake = new MyImg("CakeHouse/Cake/prototype");
		num7 = new MyImg("ui/num7");
		num8 = new MyImg("ui/num8");
		beltImg = new MyImg("CakeHouse/belt");
		bk_bearImg = new MyImg("CakeHouse/Talk/bear_speak");
		bk_rabbitImg = new MyImg("CakeHouse/Talk/rabbit_speak");
		redColor = new MyImg("CakeHouse/red_color");
		blueColor = new MyImg("CakeHouse/blue_color");
		shape_random = new int[3];
		color_random = new int[3];
		fruit_random = new int[3];
		bk_shapeChangeImg = new MyImg[3];
		colorChangeImg = new MyImg[3];
		for (int i = 0; i < 3; i++) {
			bk_shapeChangeImg[i] = new MyImg("CakeHouse/shape" + i);
			colorChangeImg[i] = new MyImg("CakeHouse/" + i);
		}
		doorImg = new MyImg[2];
		cakeFruit = new MyImg[2];
		emotion = new MyImg[2];
		for (int i = 0; i < 2; i++) {
			doorImg[i] = new MyImg("CakeHouse/door" + i);
			cakeFruit[i] = new MyImg("CakeHouse/Cake/fruit" + i);
			emotion[i] = new MyImg("CakeHouse/Talk/" + (i + 1));
		}
		cakeShape = new MyImg[3][4];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				cakeShape[i][j] = new MyImg("CakeHouse/Cake/shape" + i + j);
			}
		}
		selectMake = new MyImg("CakeHouse/Cake/selectMake");
		shapeList = new Vector();
		colorList = new Vector();
		fruitList = new Vector();
		// The queue Vectors must already exist here, since this call fills each with three orders.
		createTaskCake();
		// 主角
		player1 = new L9Object("tbl/cakeChef", 1160, 491);
		// Animation 0 is restored when a round ends; steps 4, 6 and 9 switch to 1 after a wrong
		// choice and 2 after a right one.
		player1.setLoopOffSet(-1);
		player1.setAnimation(0);
		// 路人
		createPasserby();
	}

	/**
	 * Appends three orders to each queue; called once at load, so the queues start with exactly
	 * three.
	 */
	private void createTaskCake() {
		for (int i = 0; i < 3; i++) {
			shape_random[i] = getRandomInt(3); // 0-2
			color_random[i] = getRandomInt(3) + 1; // 1-3
			fruit_random[i] = getRandomInt(2); // 0-1
			Integer shape = new Integer(shape_random[i]);
			Integer color = new Integer(color_random[i]);
			Integer fruit = new Integer(fruit_random[i]);
			shapeList.addElement(shape);
			colorList.addElement(color);
			fruitList.addElement(fruit);
		}
	}

	/**
	 * Opens the medal overlay for the current grade; while set it is painted instead of the date
	 * overlay and every key goes to it.
	 */
	public void createGrade() {
		medalUi = new MedalUi(this, gc.getRole(), grade, 3);
	}

	public void updateDate() {
		if (du != null) {
			// The date overlay opens only at night, while not yet marked great, when
			// getWhiteClouds returns 3 and no round is running; setting great first stops a second
			// overlay on the next tick.
			if (du.isNight() && !du.isGreat() && gc.getWhiteClouds()==3&& cakestep==0) {
				du.setGreat(true);
				createDateHour();
			}
		}
		nextPage();
	}

	@Override
	public void updateAllObject() {
		// Grades stop at 5; isGrade blocks reopening the medal overlay until endMedal clears it,
		// and gradeIntegral[grade] is the score needed for the next grade.
		if (!isGrade && grade < 5) {
			if (score >= gradeIntegral[grade]) {
				isGrade = true;
				createGrade();
			}
		}
		frame++;
		// Wrapped so the blink phase frame/2%2 used in paint never meets integer overflow.
		if (frame > 100000) {
			frame = 0;
		}
		// Texts update in order, but the loop stops after the first one that is not isMany; an
		// ended isMany text is removed and the loop stops, so at most one removal happens per
		// tick.
		for (int i = 0; i < promptTextVector.size(); i++) {
			PromptText temp = (PromptText) promptTextVector.elementAt(i);
			temp.update();
			if (!temp.isMany()) {
				break;
			} else {
				if (temp.isEnd()) {
					promptTextVector.removeElement(temp);
					break;
				}
			}
		}
		quantityUpdate();
		// The belt offset gains 8 per tick and returns to 0 once past 1280; paint draws copies at
		// beltX and beltX-1280 so the strip looks endless.
		if (beltX <= 1280) {
			beltX += moveX;
		} else {
			beltX = 0;
		}

		if (player1 != null) {
			player1.doAllFrame();
		}
		// Step 1 drops the cake 6 px per tick, belt steps 2, 4, 7 and 10 carry it right by moveX,
		// and pour steps 6 and 9 advance flowY; paint reads these values to move on to the next
		// step.
		switch (cakestep) {
		case 1:
			cakeY += 6;
			break;
		case 2:
		case 4:
		case 7:
		case 10:
			cakeX += moveX;
			break;
		case 6:
		case 9:
			flowY += 6;
			break;
		default:
			break;
		}
		if (recoveryUi != null) {
			recoveryUi.update();
		}	
		if (medalUi != null) {
			medalUi.update();
		}
		updateDate();
	}

	/**
	 * Eases a reward in: each tick adds half the remainder plus one. For diamondTotal 20 the steps
	 * are 11, 5, 3, 1 (totals 11, 16, 19, 20), and the next tick resets both counters to 0.
	 */
	private void quantityUpdate() {
		if (goldTotal != 0) {
			if (goldTotal > goldNewUp) {
				// (goldTotal-goldNewUp)/2+1
				goldEveryUp = (goldTotal - goldNewUp) / 2 + 1;
				gold += goldEveryUp;
				goldNewUp += goldEveryUp;
			} else {
				goldTotal = 0;
				goldNewUp = 0;
			}
		}
		if (diamondTotal != 0) {
			if (diamondTotal > diamondNewUp) {
				diamondEveryUp = (diamondTotal - diamondNewUp) / 2 + 1;
				diamond += diamondEveryUp;
				diamondNewUp += diamondEveryUp;
			} else {
				diamondTotal = 0;
				diamondNewUp = 0;
			}
		}
		// A finished shine is dropped and its animation data removed from MSDateManager, so the
		// next createGold or createDiamond builds a fresh one.
		if (player3 != null) {
			player3.doAllFrame();
			if (player3.isOver) {
				player3.removeDone();
				MSDateManager.getInstance().removeAnuDate(player3.getObjKey(),
						true);
				player3 = null;
			}
		}
		if (player4 != null) {
			player4.doAllFrame();
			if (player4.isOver) {
				player4.removeDone();
				MSDateManager.getInstance().removeAnuDate(player4.getObjKey(),
						true);
				player4 = null;
			}
		}
	}

	/**
	 * An existing shine is restarted from animation 0 instead of creating a second object.
	 */
	private void createGold() {
		if (player3 == null) {
			player3 = new L9Object("tbl/economyShine", 820, 42);
			player3.setAnimation(0);
			player3.setLoopOffSet(1);
		} else {
			player3.setAnimation(0);
			player3.setLoopOffSet(1);
		}
	}

	private void createDiamond() {
		if (player4 == null) {
			player4 = new L9Object("tbl/economyShine", 1028, 42);
			player4.setAnimation(0);
			player4.setLoopOffSet(1);
		} else {
			player4.setAnimation(0);
			player4.setLoopOffSet(1);
		}
	}

	/**
	 * Draws back to front and also performs the step transitions for steps 1, 2, 4, 6, 7, 9 and
	 * 10; material counts, prompt texts and one overlay come last so they sit on top.
	 */
	@Override
	public void paint(Graphics g) {
		bgImg.drawImage(g, 0, 0, 0);
		moneyImg.drawImage(g, 1000, 41, Graphics.HCENTER | Graphics.VCENTER);// 控件底板
		L9Util.drawStringNum(g, "" + gold, num7, 940, 38, 0,
				Graphics.HCENTER | Graphics.VCENTER, 10);
		L9Util.drawStringNum(g, "" + diamond, num7, 1102, 38, 0,
				Graphics.HCENTER | Graphics.VCENTER, 10);
		if (player1 != null) {
			player1.paintFrame(g);
		}
		if (player3 != null) {
			player3.paintFrame(g);
		}
		if (player4 != null) {
			player4.paintFrame(g);
		}
		//主角对话
		if (emotionNum < 2) {
			bk_bearImg.drawImage(g, 1280, 231, Graphics.RIGHT | Graphics.BOTTOM);
			g.setColor(0);
			g.setFont(GameConsts.font_N);
			drawString(g, showWord, 1092, 150, 0);
		}
		//大门
		if (!opendoor) {
			doorImg[1].drawImage(g, 320, 140, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			doorImg[0].drawImage(g, 320, 140, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (player2 != null) {
			player2.paintFrame(g);// 路人
		}
		//兔先生对话
		if (emotionNum < 2) {
			bk_rabbitImg.drawImage(g, 280, 137,	Graphics.RIGHT | Graphics.BOTTOM);
			emotion[emotionNum].drawImage(g, 264, 123,	Graphics.RIGHT | Graphics.BOTTOM);
		}
		//传送带
		if (beltMove) {
			beltImg.drawImage(g, beltX, 531,Graphics.TOP | Graphics.LEFT);
			beltImg.drawImage(g, beltX-1280, 531,Graphics.TOP | Graphics.LEFT);			
		} else {
			// With the belt stopped, this takes back the moveX that updateAllObject just added, so
			// beltX stays put and both copies are drawn in place.
			beltX -= moveX;
			beltImg.drawImage(g, beltX, 531,Graphics.TOP | Graphics.LEFT);
			beltImg.drawImage(g, beltX-1280, 531,Graphics.TOP | Graphics.LEFT);						
		}

		// The three queued orders are drawn at x 510, 680 and 850 (i*170+510), each as its dyed
		// shape with its fruit above.
		for (int i = 0; i < 3; i++) {
			//完成品的原型
			integer_shape = (Integer) shapeList.elementAt(i);
			integer_color = (Integer) colorList.elementAt(i);
			integer_fruit = (Integer) fruitList.elementAt(i);
			//选择框
			if (i == 0) {
				// Only the current order gets the frame: the left half of selectMake, centred at
				// (590, 157).
				selectMake.drawRegion(g, 0, 0, ImageFactory.getWidth(selectMake.getImg()) / 2,
								ImageFactory.getHeight(selectMake.getImg()), 0, i * 200 + 590, 157, 3);
			}
			MyImg temp = cakeShape[integer_shape.intValue()][integer_color.intValue()];
			temp.drawImage(g, i*170+510, 157, Graphics.HCENTER | Graphics.VCENTER);
			cakeFruit[integer_fruit.intValue()]
					.drawImage( g, i*170+510, 128, Graphics.HCENTER | Graphics.VCENTER);
		}
		// The plate images hold two stacked frames; frame/2%2 picks the upper or lower half,
		// switching every two ticks. Steps 0 to 2 also clear the door, message and bubbles left
		// from the previous round.
		if(cakestep==0||cakestep==1||cakestep==2){
			//顶板
			bk_ZImg.drawRegion(g, 0, (ImageFactory.getHeight(bk_ZImg.getImg()))*((frame/2)%2)/2, 
					ImageFactory.getWidth(bk_ZImg.getImg()), ImageFactory.getHeight(bk_ZImg.getImg())/2, 0, 66, 296, 3);
			bk_ZImg.drawRegion(g, 0, (ImageFactory.getHeight(bk_ZImg.getImg()))*((frame/2)%2)/2, 
					ImageFactory.getWidth(bk_ZImg.getImg()), ImageFactory.getHeight(bk_ZImg.getImg())/2, 0, 139, 296, 3);
			opendoor = false;
			showWord = "";
			emotionNum = 2;
		}
		switch (cakestep) {
		case 1:
			// From cakeY 476 in 6 px steps, 17 ticks give 578, which passes 575 and starts step 2.
			if (cakeY > 575) {
				cakestep = 2;
			}
			cake.drawImage(g, cakeX, cakeY, 3);
			break;
		case 2:
			// From cakeX 105 in 8 px steps, 29 ticks give 337; the cursor is then put on the first
			// shape station (2) and the belt stops.
			if (cakeX >= 330) {
				cakestep = 3;
				move = 2;
				beltMove = false;
			}
			cake.drawImage(g, cakeX, cakeY, 3);
			break;
		default:
			break;
		}
		// Drawn after the step 1 and 2 cake so the cake passes under the machine; the station
		// highlight in step 3 is drawn over it.
		machine_cakeImg.drawImage( g, 500, 438,	Graphics.HCENTER | Graphics.VCENTER);
		switch (cakestep) {
		case 3:
			// move 2 to 4 selects highlight image 0 to 2 and its whereX/whereY position.
			bk_shapeChangeImg[move - 2]
					.drawRegion(g,
							0,
							(ImageFactory.getHeight(bk_shapeChangeImg[move - 2].getImg()))
									* ((frame / 2) % 2)
									/ 2,
							ImageFactory.getWidth(bk_shapeChangeImg[move - 2].getImg()),
							ImageFactory.getHeight(bk_shapeChangeImg[move - 2].getImg()) / 2,
							0, whereX[move], whereY[move], 3);
			break;
		case 4:
			integer_shape = (Integer) shapeList.elementAt(0);
			// Rechecked every frame of step 4 against the front order; the animation is set only
			// when it differs, so it is not restarted each frame.
			shape_success = (move - 2) == integer_shape.intValue();
			if (shape_success) {
				if (player1.getAnimation() != 2) {
					player1.setAnimation(2);
				}
			} else {
				if (player1.getAnimation() != 1) {
					player1.setAnimation(1);
				}
			}
			beltMove=true;
			cakeShape[move - 2][0]
					.drawImage(g, cakeX, cakeY,
							Graphics.HCENTER | Graphics.VCENTER);
			shapeflag = move - 2;
			machine_cakeImg.drawImage( g, 500, 438,	Graphics.HCENTER | Graphics.VCENTER);
			// From cakeX 460 in 8 px steps, 22 ticks give 636, which is clamped to 632 under the
			// dye station; the cursor moves to 5 and is unlocked.
			if (cakeX >= 632) {
				cakeX=632;
				cakeShape[move - 2][0].drawImage(g, 632, cakeY,
						Graphics.HCENTER | Graphics.VCENTER);
				cakestep = 5;
				move = 5;
				keepmove = true;
				beltMove=false;
			}
			break;
		case 5:
			bk_YImg.drawRegion(g, 0, (ImageFactory.getHeight(bk_YImg.getImg()))*((frame/2)%2)/2, 
					ImageFactory.getWidth(bk_YImg.getImg()), ImageFactory.getHeight(bk_YImg.getImg())/2, 0,
					whereX[move], whereY[move], Graphics.HCENTER | Graphics.VCENTER);
			// Cursor 6 shows the red dye and 7 the blue one; cursor 5 shows neither.
			if (move == 6) {
				redColor.drawImage(g, 632, 383,
						Graphics.HCENTER | Graphics.VCENTER);
			} else if (move == 7) {
				blueColor.drawImage(g, 632, 383,
						Graphics.HCENTER | Graphics.VCENTER);
			}
			cakeShape[shapeflag][0].drawImage(g, 632, cakeY,
					Graphics.HCENTER | Graphics.VCENTER);
			bk_ZImg.drawRegion(g, 0, (ImageFactory.getHeight(bk_ZImg.getImg()))*((frame/2)%2)/2, 
					ImageFactory.getWidth(bk_ZImg.getImg()), ImageFactory.getHeight(bk_ZImg.getImg())/2, 0,
					491, 310, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 6:
			integer_color = (Integer) colorList.elementAt(0);
			// Order colours run 1 to 3 and the cursor 5 to 7, so an order colour of 2 matches
			// cursor 6 (6-5 = 2-1).
			color_success = (move - 5) == integer_color.intValue() - 1;
			if (color_success) {
				if (player1.getAnimation() != 2) {
					player1.setAnimation(2);
				}
			} else {
				if (player1.getAnimation() != 1) {
					player1.setAnimation(1);
				}
			}
			// The pour lasts until flowY reaches 30, five ticks of 6 px; the cake is then drawn in
			// column move-4, e.g. cursor 6 gives column 2.
			if (flowY < 30) {
				cakeShape[shapeflag][0].drawImage(g, 632, cakeY,
						Graphics.HCENTER | Graphics.VCENTER);
				colorChangeImg[move - 5].drawImage(g, 632, flowY + 520,
						Graphics.HCENTER | Graphics.VCENTER);
			} else {
				cakeShape[shapeflag][move - 4].drawImage(g, 632, cakeY,
						Graphics.HCENTER | Graphics.VCENTER);
				colorflag = move - 4;
				cakestep = 7;
				flowY = 0;
			}
			break;
		case 7:
			beltMove=true;
			// From 632, 32 ticks of 8 px land exactly on 888, the fruit station, and the cursor
			// moves to 8.
			if (cakeX >= 888) {
				cakestep = 8;
				move = 8;
				keepmove = true;
			}
			cakeShape[shapeflag][colorflag].drawImage(g, cakeX, cakeY,
					Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 8:
			beltMove=false;
			cakeShape[shapeflag][colorflag].drawImage(g, cakeX, cakeY,
					Graphics.HCENTER | Graphics.VCENTER);
			bk_ZImg.drawRegion(g, 0, (ImageFactory.getHeight(bk_ZImg.getImg()))*((frame/2)%2)/2, 
					ImageFactory.getWidth(bk_ZImg.getImg()), ImageFactory.getHeight(bk_ZImg.getImg())/2, 0,
					whereX[move], whereY[move]+2, Graphics.HCENTER | Graphics.VCENTER);
			break;
		case 9:
			integer_fruit = (Integer) fruitList.elementAt(0);
			// Cursor 8 or 9 gives fruit 0 or 1, compared with the front order's fruit.
			fruit_success = (move - 8) == integer_fruit.intValue();
			if (fruit_success) {
				if (player1.getAnimation() != 2) {
					player1.setAnimation(2);
				}
			} else {
				if (player1.getAnimation() != 1) {
					player1.setAnimation(1);
				}
			}
			cakeShape[shapeflag][colorflag].drawImage(g, cakeX, cakeY,
					Graphics.HCENTER | Graphics.VCENTER);
			// The fruit falls from y 482 until flowY passes 60 (11 ticks give 66) and then rests
			// at y 550.
			if (flowY < 61) {
				cakeFruit[move - 8].drawImage(g, 886, flowY + 482,
						Graphics.HCENTER | Graphics.VCENTER);
			} else {
				cakeFruit[move - 8].drawImage(g, 886, 550,
						Graphics.HCENTER | Graphics.VCENTER);
				cakestep = 10;
				flowY = 0;
			}
			break;
		case 10:
			beltMove=true;
			if (cakeX < 1100) {
				if (shape_success && color_success && fruit_success) {
					// isWin, cleared when the shape is confirmed, keeps the reward to one
					// settlement per round although this branch runs every frame until x 1100.
					if (!isWin) {
						score++;
						gc.setScore(score);
						gc.SaveRank(score);
						addPtVector(1);// 提示飘动
						opendoor=true;
						showWord="蛋糕制作成功";
						emotionNum=0;
						if (winning < 50) {
							winning++;
							gc.setCakeNum(winning);
						}
						// Checked after the increment, so the fiftieth success grants the trophy
						// in the same frame.
						if (winning >= 50 && cakeNum == 0) {
							cakeNum = 1;
							gc.setKeepsake(2);
							createToastUtils("恭喜获得“蛋糕大师”奖杯,可在别墅中查看");
						}
						isWin = true;
					}
				}else{
					showWord="蛋糕制作失败";
					emotionNum=1;
				}
				// Marks that a cake has been finished, so every later start costs durability.
				isFirst=true;
				cakeShape[shapeflag][colorflag].drawImage(g, cakeX, cakeY,
						Graphics.HCENTER | Graphics.VCENTER);
				cakeFruit[move - 8].drawImage(g, cakeX, 550,
						Graphics.HCENTER | Graphics.VCENTER);
			} else {
				// At x 1100 the round ends; only a full match rotates the order queue, swaps the
				// passerby and pays 20 diamonds.
				if (shape_success && color_success && fruit_success) {
					createAgain();
					createPasserby();
					diamondTotal = 20;
					createDiamond();
					// The saved total gets the whole reward now while the shown diamond count
					// catches up through quantityUpdate.
					gc.setDiamond(diamond+diamondTotal);
				}
				// Only position, step and door are reset here; move keeps its last value.
				player1.setAnimation(0);
				cakestep = 0;
				cakeX = 105;
				cakeY = 476;
				opendoor=false;
				keepmove = true;
			}
			break;
		default:
			break;
		}
		for (int i = 0; i < material.length; i++) {
			L9Util.drawStringNum(g, "" + material[i], num8, mateX[i], mateY[i], 0,
					Graphics.RIGHT | Graphics.VCENTER, 10);
		}
		for (int i = 0; i < promptTextVector.size(); i++) {
			PromptText temp = (PromptText) promptTextVector.elementAt(i);
			temp.paint(g);
		}
		// At most one overlay is drawn per frame, in the same priority used for key handling.
		if (recoveryUi != null) {
			recoveryUi.paint(g);
		}else if (medalUi != null) {
			medalUi.paint(g);
		}else if (dateHourUi != null) {
			dateHourUi.paint(g);
		}
	}

	@Override
	public void doUp() {
	}

	@Override
	public void doDown() {
	}

	@Override
	public void doLeft() {
		// An open overlay takes the key first: the recovery overlay gets left and right, and the
		// medal and date overlays swallow them.
		if(recoveryUi != null){
			recoveryUi.keyLeft();
			return;
		}else if (medalUi != null) {
			return;
		}else if (dateHourUi != null) {
			return;
		}
		// Left is allowed only from 3, 4, 6, 7 and 9, so the cursor never drops below 2, 5 or 8
		// within a station; keepmove is false while the cake moves or pours.
		if (move != 0 && move != 1 && move != 2 && move != 5&& move != 8) {
			if (keepmove) {
				doMove_left();
			}
		}
		return;
	}

	@Override
	public void doRight() {
		if(recoveryUi != null){
			recoveryUi.keyRight();
			return;
		}else if (medalUi != null) {
			return;
		}else if (dateHourUi != null) {
			return;
		}
		// Right is allowed only from 2, 3, 5, 6 and 8, so the cursor tops out at 4, 7 or 9.
		if(move!= 0 && move!= 1 && move!= 4 && move!= 7&& move!= 9){
			if(keepmove){
				doMove_right();
			}
		}
		return;
	}

	@Override
	public boolean doExit() {
		// Back with the recovery overlay open leaves to view 6; the medal and date overlays are
		// confirmed and closed as with the action key; otherwise the view switches to view 4.
		if(recoveryUi != null){
			goRoom();
			return true;
		}else if (medalUi != null) {
			medalUi.keyFire();
			medalUi.Release();
			medalUi = null;
			return true;
		}else if (dateHourUi != null) {
			dateHourUi.keyFire();
			dateHourUi.Release();
			dateHourUi = null;
			return true;
		}
		this.getBaseView().setEnterWhichView((byte) 4);
		this.getBaseView().doEnter();
		return true;
	}
	@Override
	public void doAction() {
		if(recoveryUi != null){
			recoveryUi.keyFire();
			return;
		}else if (medalUi != null) {
			medalUi.keyFire();
			medalUi.Release();
			medalUi = null;
			return;
		}else if (dateHourUi != null) {
			dateHourUi.keyFire();
			dateHourUi.Release();
			dateHourUi = null;
			return;
		}
		// Only steps 0, 3, 5 and 8 react to the action key; other steps are mid-animation.
		if(cakestep==0){
			if(material[0]>0&&material[3]>0){
				// The first cake after loading is free; later ones cost 5 durability, and with
				// less than 5 the recovery overlay opens, whose purchase path continues through
				// buyDurable.
				if (isFirst) {
					if(durable>=5){
						durable-=5;
						gc.setDurable(durable);
						step();
					}else{
						recoveryUi = new RecoveryUi(this, 2);
					}
				}else{
					step();
				}
			}else{
				createToastUtils("材料不足,可通过农场获得");
			}
		}else if(cakestep==3){
			// Confirming a shape clears isWin for this round, locks the cursor and places the cake
			// at x 460, where step 4 starts carrying it.
			isWin=false;
			keepmove=false;
			cakeX = 460;
			cakestep = 4;
		}else if(cakestep==5){
			if(material[4]>0){
				material[4]--;
				gc.setMaterial(4, material[4]);
				keepmove=false;
				cakestep = 6;
			}else{
				createToastUtils("材料不足,可通过农场获得");
			}			
		}else if(cakestep==8){
			// Cursor 8 spends material 1 and cursor 9 material 2.
			if(material[move-7]>0){
				material[move-7]--;
				gc.setMaterial(move-7, material[move-7]);
				keepmove=false;
				cakestep = 9;
			}else{
				createToastUtils("材料不足,可通过农场获得");
			}
		}
		return;
	}
	@Override
	public void paintFullFlush(Graphics g) {

	}

	@Override
	public void paintLocalFlush(Graphics g) {
	}

	public void paintISObject(Graphics g) {

	}

	@Override
	public void paintLocalBackground(Graphics g) {

	}

	@Override
	public void loadSprite() {
	}

	@Override
	public void doKeyNumOne() {
	}

	@Override
	public void doKeyNumTwo() {
	}

	@Override
	public void buyDurable() {
		// Refills durability to 95 and starts the round at once, spending materials 0 and 3, then
		// closes the recovery overlay.
		durable=95;
		gc.setDurable(durable);
		step();
	if(recoveryUi != null){
		recoveryUi.Release();
		recoveryUi = null;
		}
	}

	@Override
	public void goRoom() {
		// Saves the sleep time from du when present and closes the recovery overlay before
		// switching to view 6.
		if (du != null) {
			gc.setSleepTime(du.getTime());
		}
		if (recoveryUi != null) {
			recoveryUi.Release();
			recoveryUi = null;
		}	
		this.getBaseView().setEnterWhichView((byte) 6);
		this.getBaseView().doEnter();
	}

	/**
	 * Callers check that materials 0 and 3 are positive first; each is decremented, saved, and the
	 * drop animation begins.
	 */
	private void step() {
		material[0]--;
		material[3]--;
		gc.setMaterial( 0, material[0]);
		gc.setMaterial( 3, material[3]);
		cakestep = 1;
	}

	private void addPtVector(int ptType) {
		PromptText pv = new PromptText(ptType);
		promptTextVector.addElement(pv);
	}

	/**
	 * Releases the previous passerby and its animation data before loading a new one from a random
	 * table at (320, 216).
	 */
	private void createPasserby() {		
		int index = getRandomInt(11);
		if(player2!=null){
			player2.removeDone();
			MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
			player2 = null;
		}		
		player2 = new L9Object("tbl/player" + index, 320, 216);
	}

	/**
	 * Drops the finished front order and appends a new random one, keeping each queue at three
	 * with the next order now at index 0.
	 */
	private void createAgain() {
		shapeList.removeElementAt(0);
		colorList.removeElementAt(0);
		fruitList.removeElementAt(0);
		shape_random[2] = L9Util.getRandomInt(3); // 0-2
		color_random[2] = L9Util.getRandomInt(3) + 1; // 1-3
		fruit_random[2] = L9Util.getRandomInt(2); // 0-1
		Integer shape = new Integer(shape_random[2]);
		Integer color = new Integer(color_random[2]);
		Integer fruit = new Integer(fruit_random[2]);
		shapeList.addElement(shape);
		colorList.addElement(color);
		fruitList.addElement(fruit);
	}

	/**
	 * No bounds here; doLeft and doRight decide when the cursor may move.
	 */
	public void doMove_left() {
		move--;
	}

	public void doMove_right() {
		move++;
	}

	/**
	 * Adds the medal reward, saves both currencies, advances and saves the grade, and clears
	 * isGrade so the next threshold can be checked.
	 */
	@Override
	public void endMedal(int endDiamond, int endGold) {
		diamond += endDiamond;
		gold += endGold;
		gc.setGold(gold);
		gc.setDiamond(diamond);
		grade++;
		gc.setGrade(grade);
		isGrade = false;
	}

	@Override
	public void release() {
		bgImg.release();
		bgImg = null;
		moneyImg.release();
		moneyImg = null;
		machine_cakeImg.release();
		machine_cakeImg = null;
		bk_ZImg.release();
		bk_ZImg = null;
		bk_YImg.release();
		bk_YImg = null;
		bk_bearImg.release();
		bk_bearImg = null;
		bk_rabbitImg.release();
		bk_rabbitImg = null;
		cake.release();
		cake = null;
		num7.release();
		num7 = null;
		num8.release();
		num8 = null;
		beltImg.release();
		beltImg = null;
		redColor.release();
		redColor = null;
		blueColor.release();
		blueColor = null;
		selectMake.release();
		selectMake = null;
		if (bk_shapeChangeImg != null) {
			for (int i = 0; i < bk_shapeChangeImg.length; i++) {
				bk_shapeChangeImg[i].release();
				bk_shapeChangeImg[i] = null;
			}
		}
		bk_shapeChangeImg = null;
		if (colorChangeImg != null) {
			for (int i = 0; i < colorChangeImg.length; i++) {
				colorChangeImg[i].release();
				colorChangeImg[i] = null;
			}
		}
		colorChangeImg = null;
		if (cakeFruit != null) {
			for (int i = 0; i < cakeFruit.length; i++) {
				cakeFruit[i].release();
				cakeFruit[i] = null;
			}
		}
		cakeFruit = null;
		if (doorImg != null) {
			for (int i = 0; i < doorImg.length; i++) {
				doorImg[i].release();
				doorImg[i] = null;
			}
		}
		doorImg = null;
		if (emotion != null) {
			for (int i = 0; i < emotion.length; i++) {
				emotion[i].release();
				emotion[i] = null;
			}
		}
		emotion = null;
		if (cakeShape != null) {
			for (int i = 0; i < cakeShape.length; i++) {
				for (int j = 0; j < cakeShape[i].length; j++) {
					cakeShape[i][j].release();
					cakeShape[i][j] = null;
				}
			}
		}
		cakeShape = null;
		if (player1 != null) {
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(),
					true);
			player1 = null;
		}
		if (player2 != null) {
			player2.removeDone();
			MSDateManager.getInstance().removeAnuDate(player2.getObjKey(),
					true);
			player2 = null;
		}
		if (player3 != null) {
			player3.removeDone();
			MSDateManager.getInstance().removeAnuDate(player3.getObjKey(),
					true);
			player3 = null;
		}
		if (player4 != null) {
			player4.removeDone();
			MSDateManager.getInstance().removeAnuDate(player4.getObjKey(),
					true);
			player4 = null;
		}
		if (shapeList != null) {
			shapeList.removeAllElements();
			shapeList = null;
		}
		if (colorList != null) {
			colorList.removeAllElements();
			colorList = null;
		}
		if (fruitList != null) {
			fruitList.removeAllElements();
			fruitList = null;
		}
	}
}
