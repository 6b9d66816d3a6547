/*
 * Runs the screen where six bear slots mine gold on timed cycles, bought and upgraded with
 * diamonds and harvested for gold. loadImage rebuilds each slot's Miner from the levels, exit time
 * and remaining cycle times held in GameConsts, and doExit writes those values back.
 * updateAllObject moves the bears and bounces finished gold icons each frame, and paint draws the
 * slots, buttons, counters and one overlay. Key handlers send input to the open overlay (medal,
 * dateHourUi or MiningRoleUi) first; only with none open do they move the slot cursor or act on
 * the selected slot. The arrays level, createMiner, miners and surplusTime are all indexed by slot
 * 0 to 5 and must stay in step.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.MedalUi;
import cn.com.galdetor.info.Miner;
import cn.com.galdetor.info.MiningRoleUi;
import cn.com.galdetor.info.PromptText;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

/**
 * 熊矿场逻辑
 */
public class BearMiningLogic extends ParentLogic{
	private MyImg bgImg;// 背景图片ui
	private MyImg btn_price;// 价格按钮
	private MyImg diamond;// 钻石
	private MyImg btn_evolove;// 进化按钮
	private MyImg btn_harImg;// 收获按钮
	private MyImg xkSelect; // 熊扩选择框
	private MyImg[] xkImg; // 熊扩
	private MyImg moneyNum;// 钱数字框
	private MyImg sumMoney; // 总钱
	private MyImg[] picImg; // 头上的图片
	private MyImg addMoney; //加钱
	/**
	 * One Miner per slot; an entry is only read where createMiner for that slot is true, so false
	 * slots may hold null.
	 */
	private Miner[] miners;
	private L9Object flashUtil;
	/**
	 * Cycle length per slot (row) and level (column), filled in loadImage as 600 - slot*60 -
	 * level*30, e.g. slot 2 at level 1 gives 450.
	 */
	private long[][] leveltime;
	private int score;
	private int showMoney;//显示钱数
	private int diamondNum;// 钻石数量
	private MedalUi medalUi; // 勋章等级

	// 面板操作==========================
	private MiningRoleUi miningRoleUi; // 挖矿面板
	/**
	 * PromptText items showing score gains; updated in updateAllObject and drawn in paint.
	 */
	private Vector promptTextVector;// 提示文字集合
	/**
	 * Cursor x for each slot, 150 apart; changeX must always equal one of these so knocked finds a
	 * slot.
	 */
	private int[] whereX = {360,510,660,810,960,1110}; // 选择框坐标点
	private int changeX = 360; // 选择坐标
	/**
	 * Selected slot, derived from changeX by knocked after every left or right move.
	 */
	private int index = 0; // X坐标对应熊的ID
	/**
	 * Amount each upgrade takes off the current cycle in gradeMiner.
	 */
	private int subtime = 30 ; // 升级减短时间
	/**
	 * Stays 0 until the first MiningRoleUi is closed, then is set to 1 and stored in GameConsts.
	 */
	private int firstMining ;  //判断是否进入过挖矿
	private int frame;
	//============================================
	
	public GameConsts gc;
	
	//离开时间和返回时间=====================================
	public long STime;  //用户退出时间的毫秒
	/**
	 * Time in milliseconds when the screen was exited, read back from GameConsts to measure time
	 * away.
	 */
	public long NTime;  //重新进入挖矿时间经过的毫秒数
	private int recored = 0; //离开时暂时的存储
	//各自等级就开采速度=====================================
	private int[] level = {0,0,0,0,0,0};
	/**
	 * Cycle time left per slot at exit, in the same units as leveltime; compared against elapsed
	 * seconds on the next entry.
	 */
	private int[] surplusTime = {0,0,0,0,0,0};  //离开各自还剩下的时间
	//是否能生产01====================================
	private boolean[] createMiner={true,false,false,false,false,false};
	
	//熊上白点图片向上向下
	private boolean up_dome = false;
	//获取金币的
	private boolean getMoney = false;
	/**
	 * Frames since a harvest began; drives the gold award and flash in updateAllObject.
	 */
	private int flashtime = 0;
	
	public BearMiningLogic(BaseView baseView) {
		super(baseView);
	}

	@Override
	public void init() {

	}
	
	/**
	 * Reads score, gold and diamonds from GameConsts, loads all images and the flash animation,
	 * then builds the miners in one of three ways: a single starter bear on first entry, fresh
	 * miners when no exit time is saved or ten minutes or more have passed, or miners resumed with
	 * their remaining times.
	 */
	@Override
	public void loadImage() {
		System.out.println(" ----- BearMiningLogic error------- 1");
		promptTextVector = new Vector();
		gc = GameConsts.getInstance();
		
		score = gc.getScore();
		showMoney = gc.getGold();
		diamondNum =gc.getDiamond();
		System.out.println(" ----- BearMiningLogic error------- 2");

		
		initMedal(); // 初始话勋章资源
		
		bgImg = new MyImg("bg/MiningBg", 1); // 背景
		btn_price = new MyImg("exploitation/price_btn"); // 价格按钮
		diamond = new MyImg("exploitation/diamond"); // 钻石
		System.out.println(" ----- BearMiningLogic error------- 3");

		// 按钮图
		btn_evolove = new MyImg("exploitation/evolove_btn"); // 进化按钮
		btn_harImg = new MyImg("exploitation/har_btn"); // 收获按钮
		moneyNum = new MyImg("exploitation/money"); // 钱
		addMoney = new MyImg("exploitation/addMoney");
		System.out.println(" ----- BearMiningLogic error------- 4");

		xkSelect = new MyImg("exploitation/xkSelect"); // 以太选择框
		
		// Only five level images exist, so level[i] must stay in 0..4 for paint to index xkImg
		// safely.
		xkImg = new MyImg[5];
		leveltime = new long[6][5];//表示熊的速度矿的速度等级
		//================熊的等级与拥有的钱数的函数 y====================
		for(int i = 0; i < 6; i++){
			for(int j = 0; j < 5; j++){
				// The outer loop repeats the same five images, so each is loaded only on the first
				// pass.
				if(xkImg[j] == null){
					xkImg[j] = new MyImg("exploitation/xk"+ j); // 以太
				}
				leveltime[i][j] = 600 - i*60 - j*30;
			}
		}
		System.out.println(" ----- BearMiningLogic error------- 5");
		sumMoney = new MyImg("xxnc/num");	//总钱
		
		picImg = new MyImg[6];
		for(int i = 0; i < 6; i++){
			picImg[i] = new MyImg("exploitation/pic" + i);
		}	
		System.out.println(" ----- BearMiningLogic error------- 6");

		ParserTbl.getInstance().defineMedia("data/tbl/hall.tbl");
		flashUtil = new L9Object("tbl/economyShine", 920- 10, 40);
		flashUtil.setLoopOffSet(-1);
		flashUtil.setAnimation(0);
		System.out.println(" ----- BearMiningLogic error------- 7");

		firstMining= gc.getFirstMining();
		// First entry: only slot 0 is flagged in createMiner's initializer, so only miners[0] is
		// built, with the full 600 cycle of leveltime[0][0], and the welcome panel is shown.
		if(firstMining == 0){ //如果第一次进入
			//在这里判断为新手
			System.out.println(" ----- BearMiningLogic error------- 8");

			ParserTbl.addAnuKeyAndPngKey("player" + 0, "anu/passerby/kg.anu", "anu/passerby/action" + 0, "0", "0");
			System.out.println(" ----- BearMiningLogic error------- 9");

			miningRoleUi = new MiningRoleUi(BearMiningLogic.this,640,616,index+"","恭喜您获得了免费开矿的机会,现在开始挖矿吧",0,true,false);
			System.out.println(" ----- BearMiningLogic error------- 10");

			miners = new Miner[6];
			miners[index] = new Miner("player" + index, 440-40, 583- 20, 0, 0,false,leveltime[0][0]); 	 //初次新增矿工的方法
			System.out.println(" ----- BearMiningLogic error------- 11");

		}else{
			System.out.println(" ----- BearMiningLogic error------- 12");
			
			int[] miningLevel =gc.getMiningLevel();  //等级setMiningLevel
			System.out.println(" ----- BearMiningLogic error------- 13");

			// GameConsts stores level + 1 per slot so that 0 means not bought; a stored 3 becomes
			// level 2 and marks the slot owned.
			for (int i = 0; i < miningLevel.length; i++) {
				if (miningLevel[i] == 0) {
					level[i]=0;
					createMiner[i]=false;
				}else{
					level[i]=miningLevel[i] - 1;
					createMiner[i]=true;
				}
			}
			System.out.println(" ----- BearMiningLogic error------- 14");

			//判断时间=============================================================
			
			STime= gc.getSTime();  //退出挖矿的时间
			System.out.println(" ----- BearMiningLogic error------- 15");

			if(STime == 0){
				System.out.println(" ----- BearMiningLogic error------- 16");

				createMiner(true);   //创建矿工级刚刚创建  true为白点向上  floas值为 false 向下
			}else{
				System.out.println(" ----- BearMiningLogic error------- 17");

				long TimeLong= getTimeLong();  //进入挖矿时间的值
				long e = TimeLong - STime;  //总共离开了多少毫秒
				System.out.println(" ----- BearMiningLogic error------- 18");

				// 600000 ms is ten minutes; at or beyond that every owned miner is rebuilt with no
				// remaining time, as by createMiner(true).
				if(e>= 600000){ //10分钟以上
					System.out.println(" ----- BearMiningLogic error------- 19");

					createMiner(true);   //创建矿工级刚刚创建
				}else{ //10分钟以内
					System.out.println(" ----- BearMiningLogic error------- 20");

					// Whole seconds away, e.g. 125400 ms gives 125, which createMiner(int[],int)
					// subtracts from each saved remaining time.
					int countTime = (int)(e / 1000);   //总共离开了多少秒
					surplusTime= gc.getSurplusTime();
					for (int i = 0; i < surplusTime.length; i++) {
						System.out.println("surplusTime[i]======="+surplusTime[i]);
					}
					System.out.println(" ----- BearMiningLogic error------- 21");

					createMiner(surplusTime,countTime);  //创建矿工加入挖矿时间
				}
				
			}
		}
		
		
	}
	
	/**
	 * Queues a floating score text; used after each purchase and upgrade.
	 */
	private void addPtVector(int score){
		PromptText pt =new PromptText(score);
		promptTextVector.addElement(pt);
	}
	
	/**
	 * Opens the medal panel for the current grade; endMedal later closes it and raises the grade.
	 */
	public void createGrade() {
		int role = gc.getRole();
		medalUi = new MedalUi(this,role,grade,4);
	}

	@Override
	public void loadSprite() {
		
	}

	@Override
	public void updateAllObject() {

		if(medalUi!= null){
			medalUi.update();
		}
		if(miningRoleUi != null){
			miningRoleUi.update();
		}
		// isGrade blocks a second panel until endMedal clears it; grades stop at 5.
		if(!isGrade && grade < 5 && score >= gradeIntegral[grade]){ //勋章升级判断
			isGrade = true;
			createGrade();
		}
		
		frame ++;
		// Wraps the frame counter so it stays small; paint only uses frame/2 % 2.
		if (frame>100000) {
			frame =0;
		}
		//远程提示
		for (int i = 0; i < promptTextVector.size(); i++) {
			PromptText pt = (PromptText) promptTextVector.elementAt(i);
			pt.update();
			if( !pt.isMany() ){
				break;
			}
			if (pt.isEnd()) {
				promptTextVector.removeElement(pt);
				break;
			}
		}
		flashUtil.doAllFrame();
		// A harvest adds 20 gold on the first frame only; the flag clears once flashtime passes 8,
		// so the flash lasts nine frames.
		if(getMoney){
			flashtime++;
			if(flashtime == 1){
				showMoney += 20;
				GameConsts.setGold(showMoney);
			}
			if(flashtime > 8 ){
				getMoney = false;
				flashtime = 0;
			}
		}
		
		
		// Only miners in action 0 are moved here; other actions rely on Miner.update alone.
		for (int i = 0; i < 6; i++) { //熊动画的函数
			if(createMiner[i]){
				miners[i].update();
				if(miners[i].getAction()==0){
					// While isAtfirst, the bear walks one pixel a frame sideways, right when
					// isState is true and left otherwise.
					if(miners[i].isAtfirst()){
						if(miners[i].isState()){
							miners[i].setX(miners[i].getX()+1);
						}else{
							miners[i].setX(miners[i].getX()-1);
						}
					}else if(!miners[i].isAtfirst()){
						// Otherwise it moves diagonally down-right on the slope while above y 583,
						// or back up-left no higher than y 563.
						if(miners[i].getX()<1000&&miners[i].getY()<=583){
							if(miners[i].isState()){
								miners[i].setX(miners[i].getX()+1);
								miners[i].setY(miners[i].getY()+1);
							}else if(!miners[i].isState()&&miners[i].getY()>=563){
								miners[i].setX(miners[i].getX()-1);
								miners[i].setY(miners[i].getY()-1);
							}
						}else if(miners[i].getX()>=890&&miners[i].getY()>583){ 
							if(miners[i].isState()){
								miners[i].setX(miners[i].getX()+1);
							}else if(!miners[i].isState()){
								miners[i].setX(miners[i].getX()-1);
								if(miners[i].getX() == 920){
									miners[i].setY(miners[i].getY()-1);
								}
							}
						}
					}
				}
				
				// Finished miners bob their gold icon between y 550 and 553; up_dome is one shared
				// field, so a turn at either end changes direction for every finished miner.
				if(miners[i].isFinished()){
					if(miners[i].getGoldy() == 550){
						up_dome = true;
					}else if(miners[i].getGoldy() == 553){
						up_dome =false;
					}
					if(up_dome){
						miners[i].setGoldy(miners[i].getGoldy() + 1);
					}else{
						miners[i].setGoldy(miners[i].getGoldy() - 1);
					}
				}
			}
			
		}
		
		
		nextPage();
	}

	
	/**
	 * Moves the cursor one slot left, wrapping from the first slot (360) to the last (1110).
	 */
	private void doMove_left() {
		if(changeX!=360){
			changeX -= 150;
		}else{
			changeX = 1110;
		}
	}

	/**
	 * Moves the cursor one slot right, wrapping from the last slot back to the first.
	 */
	private void doMove_right() {
		if(changeX!=1110){
			changeX += 150;
		}else{
			changeX = 360;
		}
	}
	
	/**
	 * Maps the cursor x to a slot number by matching whereX; returns -1 only if changeX is off
	 * that grid.
	 */
	private int knocked(){
		for (int i = 0; i < 6; i++) {
			if(changeX == whereX[i]){
				return i;
			}
		}
		return -1;
	}
	
	
	@Override
	public void paintFullFlush(Graphics g) {
		
	}

	@Override
	public void paint(Graphics g) {
		bgImg.drawImage(g, 0, 0, 0);
		
		// Gold uses the moneyNum digit images and diamonds the xxnc/num digits, both right of
		// centre at the top.
		L9Util.drawStringNum(g, showMoney + "", moneyNum, 990, 42, 0, 3, 10);
		L9Util.drawStringNum(g, diamondNum + "", sumMoney, 1140, 42, 0, 3, 10);
		
		// 画头上的图片
		for (int i = 0; i < 6; i++) {
			xkImg[level[i]].drawImage(g, 360+ 150* i, 648,3);
			picImg[i].drawImage(g, 360+ 150* i, 648,3);
		}
		// 画选择框
		xkSelect.drawRegion(g, 0, (ImageFactory.getHeight(xkSelect.getImg()) * (frame/ 2% 2)) / 2, ImageFactory.getWidth(xkSelect.getImg()), ImageFactory.getHeight(xkSelect.getImg()) / 2, 0, index * 150 + 360, 695, 3);
		
		// Unbought slots show a price button with the cost 50 + i*10, e.g. 80 for slot 3; bought
		// slots show harvest when finished, otherwise evolve.
		for (int i = 0; i < 6; i++) {//画按钮
			if(!createMiner[i]){  //不存在创建价格
				Paint_btn(index, btn_price, i, g);
				diamond.drawImage(g, 490 + (i - 1) * 150, 699, 3);
				L9Util.drawStringNum(g, 50 + i* 10+ "", moneyNum, 525 + (i - 1) * 150, 699, 0, 3, 10);
			}else{
				if(miners[i].isFinished()){
					Paint_btn(index, btn_harImg, i, g);//画按钮白点进化
				}else{
					Paint_btn(index, btn_evolove, i, g);//画按钮白点进化
				}
			}
		}
		
		// While a harvest flash is on, the shared flash animation is painted once per owned miner
		// at its fixed position.
		for (int i = 0; i < 6; i++) { //画熊
			if (createMiner[i]) {
				miners[i].Paint(g);
				if(getMoney){
					flashUtil.paintFrame(g);
				}
			} 
		}
		
		for (int i = 0; i < 6; i++) { //立项获得的金币
			if (createMiner[i]) {
				miners[i].PaintGold(g);
			} 
		}
		
		//远程提示
		for (int i = 0; i < promptTextVector.size(); i++) {
			PromptText pt = (PromptText) promptTextVector.elementAt(i);
			pt.paint(g);
		}
		
		// Only one overlay is drawn, in the same priority order that doAction, doLeft, doRight and
		// doExit use for input.
		if(medalUi!= null){
			medalUi.paint(g);
		}else if(dateHourUi != null){
			dateHourUi.paint(g);
		}else if(miningRoleUi != null){
			miningRoleUi.paint(g);
		}
		
	}

	@Override
	public void paintLocalBackground(Graphics g) {
		
	}

	public void paintISObject(Graphics g) {
		
	}

	@Override
	public void paintLocalFlush(Graphics g) {
		
	}
	
	/**
	 * Button images are two 31-pixel rows: the top row for the selected slot, the bottom row for
	 * the rest, drawn centred under slot i.
	 */
	private void Paint_btn(int index, MyImg img, int i, Graphics g) {
		if(index == i){
			img.drawRegion(g, 0, 0, 81, 31, 0, 150*i+360, 713 + 1, 3);
		}else{
			img.drawRegion(g, 0, 31, 81, 31, 0, 150*i+360, 713+1, 3);
		}
	}

	@Override
	public void doDown() {
		
	}

	@Override
	public void doUp() {
		
	}

	/**
	 * An open overlay takes the fire key and is closed by it, except the medal panel, which
	 * handles the key itself; otherwise the selected slot is bought, harvested or upgraded.
	 */
	@Override
	public void doAction() {
		
		if(medalUi != null){
			medalUi.keyFire();
			return ;
		}else if(dateHourUi != null){
			setDrop(true);
			dateHourUi.Release();
			dateHourUi = null;
			return ;
		}else if(miningRoleUi != null){
			miningRoleUi.keyFire();
			miningRoleUi.Release();
			miningRoleUi = null;
			if(firstMining == 0){
				firstMining = 1;
				gc.setFirstMining(firstMining);
			}
			return ;
		}
		
		
		// Unbought slot: the buy panel opens only when diamonds cover 50 + index*10, e.g. 80 for
		// slot 3, as addMiner also checks.
		if (!createMiner[index]) {
			int buyDiamondNum = gc.getDiamond();
			// The buy dialog is offered when diamonds cover the price 50 + index*10, e.g. 80 for
			// slot 3, as addMiner checks.
			if(buyDiamondNum >= 50 + index * 10){  //购买
				String msg = 50 + index * 10 + "钻石开通该矿工";
				System.out.println("开通");
				miningRoleUi = new MiningRoleUi(this,320,450,index + "","是否确认花费" + msg,0,false,false);
			}else{
				createToastUtils("钻石不足,可通过蛋糕房获得");
			}
		} else {
			// Harvest restarts the cycle at leveltime[index][0] minus level*30, which equals
			// leveltime[index][level], e.g. slot 1 at level 2: 540 - 60 = 480.
			if (miners[index].isFinished()) {
				miners[index].setFinished(false);
				miners[index].setLeveltime(leveltime[index][0]);//成熟
				miners[index].setSecondCount(0);//设置从那要开始记时
				if(level[index]!=0){
					miners[index].setLeveltime(miners[index].getLeveltime()-level[index]*30); //减去应该增加的时间  
				}
				getMoney = true;
			} else {
				// Upgrades stop at level 4; the price is 10 + index*2, e.g. 14 for slot 2.
				if (!miners[index].isFinished() && level[index] < 4) {

					int buyDiamondNum = gc.getDiamond();
					if (buyDiamondNum >= 10 + index * 2) { // 升级判断
						String msg = 10 + index * 2 + "钻石升级该矿工";
						System.out.println("升级");
						miningRoleUi = new MiningRoleUi(this,320,450,index + "","是否确认花费" + msg,level[index],false,true);
					} else{
						createToastUtils("钻石不足,可通过蛋糕房获得");
					}
				}
			}
		}
	}
	
	
	/**
	 * With no overlay the cursor moves; an open MiningRoleUi gets the key instead, and the other
	 * overlays swallow it.
	 */
	@Override
	public void doLeft() {
		if(medalUi != null){
			return ;
		}else if(dateHourUi != null){
			return ;
		}else if(miningRoleUi != null){
			miningRoleUi.keyLeft();
			return ;
		}
		
		doMove_left();
		index = knocked();
	}

	@Override
	public void doRight() {
		if(medalUi != null){
			return ;
		}else if(dateHourUi != null){
			return ;
		}else if(miningRoleUi != null){
			miningRoleUi.keyRight();
			return ;
		}
		
		doMove_right();
		index = knocked();
	}

	@Override
	public void doKeyNumOne() {
		
	}

	@Override
	public void doKeyNumTwo() {

	}

	/**
	 * Back first closes any open overlay; only with none open does it save and leave.
	 */
	@Override
	public boolean doExit() {
		if(medalUi != null){
			medalUi.keyFire();
			return true;
		}else if(dateHourUi != null){
			setDrop(true);
			dateHourUi.Release();
			dateHourUi = null;
			return true;
		}else if(miningRoleUi != null){
			miningRoleUi.Release();
			miningRoleUi = null;
			if(firstMining == 0){
				firstMining = 1;
				gc.setFirstMining(firstMining);
			}
			return true;
		}
		
		// Remaining time per slot is the cycle length minus the count already run; empty slots
		// save 0.
		for (int i = 0; i < miners.length; i++) {//把时间存起来 
			if(miners[i]!=null){
				surplusTime[i]=(int)miners[i].getLeveltime()-miners[i].getSecondCount(); //出去的时候记录时间 
			}else{
				surplusTime[i]=0;
			}
		}
		
		// The exit time, remaining times and sleep time are stored together and then saved, since
		// loadImage needs all of them to resume the miners.
		STime = getTimeLong();
		gc.setSTime(STime);//把退出时候的时候保存起来 
		gc.setSurplusTime(surplusTime);//把退出时候的时候保存起来 
		gc.setSleepTime(du.getTime());  //把当前时间保存起来 
		gc.save(); //保存完数据 
		
		getBaseView().setEnterWhichView((byte) 4);
		getBaseView().doEnter();	
		return true;
	}
	
	/**
	 * Adds the medal rewards to the shown counts, stores them, raises the grade and clears isGrade
	 * so updateAllObject can check the next threshold.
	 */
	@Override
	public void endMedal(int diamond,int genkin){
		if(medalUi != null){
			medalUi.Release();
			medalUi = null;
		}
		diamondNum += diamond;
		showMoney += genkin;
		gc.setGold(showMoney);
		gc.setDiamond(diamondNum);
		grade += 1;
		gc.setGrade(grade);
		isGrade = false;
	}

	/**
	 * Takes the upgrade price for the selected slot, then applies the level-up; the diamond check
	 * is done before the panel opens in doAction.
	 */
	public void upgradeMiner() {

		diamondNum -= (10 + index * 2);
		gc.setDiamond(diamondNum);
		
		gradeMiner();
	}


	/**
	 * Raises the selected slot one level up to 4 and shortens its running cycle, then stores the
	 * level, adds 20 score and checks for the all-slots trophy.
	 */
	private void gradeMiner() {
		
		if(createMiner[index]&&level[index]==0){
			level[index]=1;
			// Each upgrade cuts 30 from the current cycle, but the cycle never drops below the
			// time already used (getSecondCount). If the cut would leave nothing, the cycle ends at once.
			if((miners[index].getLeveltime() - subtime) - miners[index].getSecondCount()>0){ //如果点击的时候停止的
				miners[index].setLeveltime(miners[index].getLeveltime() - subtime);
			}else{
				miners[index].setLeveltime(miners[index].getSecondCount());
			}
			
		}else if(createMiner[index]&&level[index]==1){
			level[index]=2;
			if((miners[index].getLeveltime() - subtime) - miners[index].getSecondCount()>0){ //如果点击的时候停止的
				miners[index].setLeveltime(miners[index].getLeveltime() - subtime);
			}else{
				miners[index].setLeveltime(miners[index].getSecondCount());
			}
		}else if(createMiner[index]&&level[index]==2){
			level[index]=3;
			if((miners[index].getLeveltime() - subtime) - miners[index].getSecondCount()>0){ //如果点击的时候停止的
				miners[index].setLeveltime(miners[index].getLeveltime() - subtime);
			}else{
				miners[index].setLeveltime(miners[index].getSecondCount());
			}
		}else if(createMiner[index]&&level[index]==3){
			level[index]=4;
			if((miners[index].getLeveltime() - subtime) - miners[index].getSecondCount()>0){ //如果点击的时候停止的
				miners[index].setLeveltime(miners[index].getLeveltime() - subtime);
			}else{
				miners[index].setLeveltime(miners[index].getSecondCount());
			}
		}
		
		// Stored as level + 1, matching how loadImage reads it back; this and the 20 score also
		// run when the slot was already at level 4.
		gc.setMiningLevel(index,level[index]+1);
		score += 20;
		gc.setScore(score);
		addPtVector(20);
		int keepsake = gc.getKeepsake(0);
		if (keepsake == 0) {
			boolean isExtreme = false;
			// isExtreme ends up true when any slot is below level 4. The trophy is only given when
			// all six slots are at 4 and keepsake 0 is still 0.
			for (int i = 0; i < level.length; i++) {
				if (level[i] != 4) {
					isExtreme = true;
					break;
				}
			}
			if (!isExtreme) {
				gc.setKeepsake(0);
				createToastUtils("恭喜获得“挖矿达人”奖杯,可在别墅中查看");
			}
		}
	}
	
	/**
	 * Buys slot index if diamonds cover 50 + index*10: takes the diamonds, builds the miner,
	 * stores level 1 (level 0 in memory), adds 50 score and calls removeViews.
	 */
	public void addMiner(int index){
			
		if(diamondNum >= (50+index*10)){
			diamondNum -= (50+index*10);
			gc.setDiamond(diamondNum);
			
			createMiner(index); //添加矿工
			gc.setMiningLevel(index, 1); //设置等级
			score += 50;
			gc.setScore(score);
			addPtVector(50);
			removeViews();
		}		
	}
	
	
	//从上次离开暂停游戏一直到经过会创建的
	private void createMiner(int[] sTime,int at){
		System.out.println(" ----- BearMiningLogic error------- 22");
		
		if(miners == null)
			miners = new Miner[6];
		System.out.println(" ----- BearMiningLogic error------- 23");
		
		System.out.println(" ----- BearMiningLogic error------- 24");

		for (int i = 0; i < createMiner.length; i++) {
			System.out.println(" ----- BearMiningLogic error------- 25");

			if (createMiner[i]) { 
				// Slot 1 uses the rubbit animation and slot 5 sits 20 pixels lower than the
				// others; all are spaced 148 pixels apart from x 400.
				if(i==1){
					if((sTime[i])<at){  //如果经过的时间比还差的时间要多那么白点应该是向下的
						System.out.println(" ----- BearMiningLogic error------- 26");

						ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/rubbit.anu", "anu/passerby/action" + i, "0", "0");
						miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i, true,0);
						System.out.println(" ----- BearMiningLogic error------- 27");

					}else{
						System.out.println(" ----- BearMiningLogic error------- 28");

						ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/rubbit.anu", "anu/passerby/action" + i, "0", "0");
						miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i, false,sTime[i]-at);
						System.out.println(" ----- BearMiningLogic error------- 29");

					}
				}else if(i==5){
					System.out.println(" ----- BearMiningLogic error------- 32");
					if((sTime[i])<at){
						ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
						miners[5] = new Miner("player" + i, 440-40 + 148*i, 603-20, 0, i, true,0); 
					}else{
						ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
						miners[5] = new Miner("player" + i, 440-40 + 148*i, 603-20, 0, i, false,sTime[i]-at); //初次新增矿工的方法
					}
					System.out.println(" ----- BearMiningLogic error------- 33");

				}else{
					System.out.println(" ----- BearMiningLogic error------- 30");

					System.out.println("(su[i]+at)===="+(sTime[i]+at));
					System.out.println("(leveltime[i][level[index]])===="+leveltime[i][level[index]]);
					if((sTime[i])<at){
						ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
						miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i, true,0); 
					}else{
						ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
						miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i, false,sTime[i]-at); //初次新增矿工的方法
					}

					System.out.println(" ----- BearMiningLogic error------- 31");

				}
			}
			
		}
	}
	
	
	
	//创建矿工级
	private void createMiner(boolean isBtn){
		if(miners == null)
			miners = new Miner[6];
		
		for (int i = 0; i < createMiner.length; i++) {
			if (createMiner[i]) {
				if(i==1){
				ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/rubbit.anu", "anu/passerby/action" + i, "0", "0");
				miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i, isBtn,0); //初次新增矿工的方法
				}else if(i==5){
					ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
					miners[5] = new Miner("player" + i, 440-40 + 148*i, 603-20, 0, i, isBtn,0); 
				}else{
					ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
					miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i, isBtn,0); //初次新增矿工的方法
				}
			} 
		}
	}
	
	/**创建矿工方法***/
	public void createMiner(int i){
		System.out.println("createMiner[i]:"+createMiner[i]);
		if(createMiner[i] == false&&i<=5){
			if(i==1){
				ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/rubbit.anu", "anu/passerby/action" + i, "0", "0");
				miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i,false,leveltime[i][level[index]]); 	 
			}else if(i==5){
				ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
				miners[5] = new Miner("player" + i, 440-40 + 148*i, 603-20, 0, i,false,leveltime[i][level[index]]);
			}else{
				ParserTbl.addAnuKeyAndPngKey("player" + i, "anu/passerby/kg.anu", "anu/passerby/action" + i, "0", "0");
				miners[i] = new Miner("player" + i, 440-40 + 148*i, 583-20, 0, i,false,leveltime[i][level[index]]); 	 //初次新增矿工的方法
			}
			createMiner[i] =true;
		}
	}
	
	@Override
	public void release() {
		bgImg.release();
		bgImg = null;

		btn_price.release();
		btn_price = null;

		btn_evolove.release();
		btn_evolove = null;
		btn_harImg.release();
		btn_harImg = null;

		diamond.release();
		diamond = null;
		moneyNum.release();
		moneyNum = null;
		sumMoney.release();
		sumMoney = null;
		
		addMoney.release();
		addMoney = null;
		
		xkSelect.release();
		xkSelect = null;

		for (int i = 0; i < xkImg.length; i++) {
			xkImg[i].release();
			xkImg[i] = null;
		}
		xkImg = null;
		
		for (int i = 0; i < picImg.length; i++) {
			picImg[i].release();
			picImg[i] = null;
		}
		picImg = null;
		
		if(miners != null){
			for (int i = 0; i < miners.length; i++) {
				if (miners[i] != null) {
					miners[i].release();
					miners[i] = null;
				}
			}
		}
		
		miners = null;
	}

	
}
