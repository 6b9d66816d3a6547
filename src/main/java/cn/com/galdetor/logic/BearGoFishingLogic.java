/*
 * Runs one fishing stage. loadImage reads the saved rod, money, score and stage from the
 * GameConsts singleton, then reads the stage's catch goal, time limit and prey kinds from a level
 * text file and builds the images. Each frame, updateAllObject advances any open popup, the start
 * countdown, the angler's movement, the hook line and the swimming prey; paint then draws them in
 * layers. Key handlers send input to the first open popup in a fixed priority order and otherwise
 * steer the angler or the hook. gameType moves from countdown (0) to playing (1) and then to
 * defeat (2) or victory (3).
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.DataUi;
import cn.com.galdetor.info.DefeatUi;
import cn.com.galdetor.info.FishingRodUi;
import cn.com.galdetor.info.MedalUi;
import cn.com.galdetor.info.PromptText;
import cn.com.galdetor.info.RecoveryUi;
import cn.com.galdetor.info.VictoryUi;
import cn.com.galdetor.info.WelfareUi;
import cn.com.galdetor.info.goFishingUi;
import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.libg.PubToolKit;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class BearGoFishingLogic extends ParentLogic{
	
	private int frame;//帧频计数
	
	private int roleX;//主角的坐标X
	private int roleY;//主角的坐标Y
	
	/**
	 * 0 = start countdown, 1 = playing, 2 = defeated (four garbage reeled in, or gameEnd), 3 = won
	 * (catch goal reached).
	 */
	private int gameType;//游戏状态
	
	private GameConsts gc;
	
	private int diamond;//钻石数
	private int gold;//金币数
	private int score;//积分

	/**
	 * Holds the last rod asked for, even when the purchase fails.
	 */
	private int rodIndexTemp;
	private int rodIndex;//鱼杆编号
	/**
	 * One ownership flag per rod; 1 means bought. Rod 0 needs no flag. A missing rod 1 or 2 makes
	 * loadImage open the rod chooser.
	 */
	private int[] rodClass;//鱼杆数组
	private int durable;//耐久度
	
	private int level;//已开启地图关卡
	private int newMap;//当前地图关卡
	
	/**
	 * 0 = standing still, 1 = moving left, 2 = moving right.
	 */
	private int horizonType;//主角水平移动
	private int horizonSpeed = 10;//主角水平移动速度
	/**
	 * 0 = idle, 1 = lowering, 2 = reeling in, 3 = held at full length.
	 */
	private int verticalType;//主角垂直移动
	private int verticalSpeed;//主角垂直移动速度
	/**
	 * The three arrays below are indexed by rodIndex, so rodIndex must stay within 0..2.
	 */
	private int[] verticalSpeedClass = {3, 6, 9};//主角垂直移动速度组
	private int[] limitLengthClass = {160, 270, 380};//钩线拉伸长度组
	private int[] maxArrestClass = {5, 6, 7};//最大捕获猎物组
	
	/**
	 * While true, updateAllObject returns before any game logic, so the countdown, movement and
	 * prey all freeze under a popup.
	 */
	private boolean activeBox;//激活状态
	/**
	 * Cleared once arrest reaches maxArrest and set again when the line is reeled in, so a full
	 * hook catches nothing more.
	 */
	private boolean isArrest;//鱼饵可捕猎
	
	/**
	 * Margin kept clear on both sides of the 1280-pixel-wide play area.
	 */
	private int reserve;//左右预留距离
	
	/**
	 * Line length in pixels. The hook's catch point sits at lineLength + 234 on the y axis.
	 */
	private int lineLength;//钩线长度
	private int limitLength;//钩线拉伸长度
	
	public int timeNum = 90;//规定游戏时间
	public int totalCapture;//总小鱼数
	public int newCapture;//当前小鱼捕捉数
	
	/**
	 * Sum of the weights of everything now on the hook. It is compared against maxArrest.
	 */
	private int arrest;//渔获值
	private int maxArrest;//渔获值上限
	L9Object gameObj = null;
	
	private Vector promptTextVector;
	
	/**
	 * 熊大钓鱼界面：彩盒相关
	 */
	private int[] garbageX = {134,92,58,96};
	
	private int[] garbageY = {-13,-16,-2,7};
	
	private MyImg cry;
	
	private MyImg fishHook;
	private MyImg waitNumImg;
	private int numW;
	private int numH;
	private MyImg[] parts;
	
	/**
	 * Prey kinds for the current stage. Each value picks both the image "goFishing/prey" + value
	 * and the Prey index.
	 */
	private int[] preyList;
	
	private Vector preyVector;
	private MyImg[] prey;
	
	/**
	 * One flag per garbage kind 1..4. A flag is set once that kind has been reeled in, and
	 * rolePaint then shows it beside the angler.
	 */
	private int[] garbage = {0,0,0,0};
	/**
	 * Counts every garbage item reeled in, repeats included. Four ends the stage in defeat.
	 */
	private int garbageNum;//垃圾数量
	
	public goFishingUi gu;
	private WelfareUi welfareUi;
	
	private VictoryUi victoryUi;
	private FishingRodUi fishingRodUi;
	/**
	 * 熊大钓鱼界面战败类
	 */
	private DefeatUi defeatUi;
	/**
	 * 熊大钓鱼界面体力回复
	 */
	private RecoveryUi recoveryUi;
	/**
	 * 熊大钓鱼界面奖章
	 */
	private MedalUi medalUi;
	
	private L9Object layer;
	L9Object player1;
	L9Object player2;
	L9Object player3;
	L9Object player4;
	L9Object player5;
	L9Object player6;
	L9Object player7 = null;
	
	/**
	 * Countdown frames before play starts. showTime is the whole seconds left, 2..0, and also
	 * picks the digit to draw.
	 */
	private int waitFrame = 0;
	private int showTime = 0;
	
	public BearGoFishingLogic(BaseView baseView) {
		super(baseView);
	}
	
	/**
	 * Order matters here. getMapsMessage must run before the prey images are built because it
	 * fills preyList, and rodIndex must be read before it indexes the speed, length and capacity
	 * arrays. On a new save the welfare popup opens first; otherwise the rod chooser opens while
	 * any rod is still unbought.
	 */
	public void loadImage(){
		ParserTbl.getInstance().defineMedia("data/tbl/goFishing.tbl");
		
		showTime = 2;
		waitFrame = L9Config.appFps * 3 ;
		promptTextVector = new Vector();
		gc = GameConsts.getInstance();
		score = gc.getScore();
		initMedal();
		rodClass = gc.getRodClass();
		rodIndex = gc.getRodIndex();
		gold = gc.getGold();
		diamond = gc.getDiamond();
		durable = gc.getDurable();
		if(gc.getWelfare(0)==0){
			activeBox = true;
			welfareUi = new WelfareUi(this);
		}else if(rodClass[1] == 0 || rodClass[2] == 0){
			activeBox = true;
			fishingRodUi = new FishingRodUi(this, rodIndex, rodClass);
		}
		level = gc.getOpenMap();
		newMap = gc.getNewMap();
		// A stored stage of 100 or more wraps back to the first stage.
		if(newMap >= 100){
			newMap = 0;
		}
		
		getMapsMessage(newMap);
		
		cry = new MyImg("goFishing/cry" + (gc.getRole() + 1));
		
		fishHook = new MyImg("goFishing/fishHook");
		waitNumImg = new MyImg("ui/num6");
		parts = new MyImg[6];
		for(int i=0; i<parts.length; i++){
			parts[i] = new MyImg("goFishing/parts" + (i+1));
		}
		
		// The digit strip holds three digits side by side, so one digit is a third of its width.
		numW = ImageFactory.getWidth(waitNumImg.getImg()) / 3;
		numH = ImageFactory.getHeight(waitNumImg.getImg());
		
		reserve = 60;
		
		roleX = 640;
		roleY = 274;
		lineLength = 50;
		
		verticalSpeed = verticalSpeedClass[rodIndex];
		limitLength = limitLengthClass[rodIndex];
		isArrest = true;
		maxArrest = maxArrestClass[rodIndex];
		
		prey = new MyImg[preyList.length];
		if(prey != null && prey.length > 0){
			for(int i=0; i<prey.length; i++){
				prey[i] = new MyImg("goFishing/prey" + preyList[i]);
			}
		}
		
		layer = new L9Object("tbl/fisherMan" + (gc.getRole() + 1), roleX, roleY);
		layer.setLoopOffSet(-1);
		layer.setAnimation(0);
		
		gu = new goFishingUi(this);
		gu.createUpUi(timeNum, rodIndex, newMap + 1);
		gu.upUi.setGold(gold);
		gu.upUi.setDiamond(diamond);
	}

	public void loadSprite() {
		
	}

	/**
	 * Stage numbers are grouped ten per file. For example, newMap 23 gives n = 3, so map3.txt is
	 * read and entry mod = 3 is used. The text is split on ';'. Section 1 lists catch goals and
	 * section 2 lists time limits, comma separated. Section 3 lists prey groups separated by
	 * "},{". Fixed numbers of leading and trailing characters are cut from each section before
	 * splitting, and only the row at position mod is parsed.
	 */
	public void getMapsMessage(int newMap){
		String mapsTxt;
		String regex = ",";
		String superFineCode = ";";
		String captureStr;
		String secondStr;
		String preyStr;
		String path;
		
		int mod=newMap % 10;//当前关卡在地图文件内的序号
		int n = newMap / 10 + 1;
		
		path = "data/level/map" + n + ".txt";//读取信息
		mapsTxt = Main.getMainInstance().getTxtDataOne(path , "GB2312").trim();
		String[] s = PubToolKit.split(mapsTxt, superFineCode);
		
		captureStr=s[1].substring(5, s[1].length()-1);//截取需要的部分
		String[] caps = PubToolKit.split(captureStr, regex);
		totalCapture = Integer.parseInt(caps[mod].trim());//赋值
		
		secondStr=s[2].substring(6, s[2].length()-1);//截取需要的部分
		String[] seconds = PubToolKit.split(secondStr, regex);
		this.timeNum=Integer.parseInt(seconds[mod].trim());	
		
		preyStr=s[3].substring(7, s[3].length()-2);//截取需要的部分
		superFineCode = "},{";
		String[] preys = PubToolKit.split(preyStr, superFineCode);
		int[][] preysArray = new int[preys.length][];
		regex = ",";
		for (int i = 0; i < preysArray.length; i++) {
			
			if(i == mod){
				String[] currPreys = PubToolKit.split(preys[i], regex);
				preysArray[i] = new int[currPreys.length];
				for (int j = 0; j < currPreys.length; j++) {
					preysArray[i][j] = Integer.parseInt((currPreys[j].trim()));//赋值
				}
				
			}
			
		}
		preyList = preysArray[mod];
			
	}
	
	/**
	 * Rod 0 is always free. Rod 1 costs 200 gold and rod 2 costs 50 diamonds, each paid only once,
	 * after which rodClass marks the rod as bought. A successful choice saves the index, updates
	 * the rod stats and closes the chooser through pupopFail(0). A failed purchase shows a toast
	 * and leaves the chooser open.
	 */
	public void updateRodIndex(int index){
		rodIndexTemp = index;
		if(index == 0){
			rodIndex = index;
			gc.setRodIndex(index);
			updateRod();
			pupopFail(0);
			gu.upUi.setRodIndex(index);
		}else if(index == 1){
			if(rodClass[1] == 1){
				rodIndex = index;
				gc.setRodIndex(index);
				updateRod();
				pupopFail(0);
				gu.upUi.setRodIndex(index);
			}else{
				if(gold >= 200){
					gold -= 200;
					rodIndex = index;
					gc.setRodIndex(index);
					rodClass[1] = 1;
					gc.setRodClass(rodClass);
					updateRod();
					pupopFail(0);
					gu.upUi.setGold(gold);
					gc.setGold(gold);
					gu.upUi.setRodIndex(index);
				}else{
					createToastUtils("金币不足，可通过钓鱼场获得");
				}
			}
		}else{
			if(rodClass[2] == 1){
				rodIndex = index;
				gc.setRodIndex(index);
				updateRod();
				pupopFail(0);
				gu.upUi.setRodIndex(index);
			}else{
				if(diamond >= 50){
					diamond -= 50;
					rodIndex = index;
					gc.setRodIndex(index);
					rodClass[2] = 1;
					gc.setRodClass(rodClass);
					updateRod();
					pupopFail(0);
					gu.upUi.setDiamond(diamond);
					gc.setDiamond(diamond);
					gu.upUi.setRodIndex(index);
				}else{
					createToastUtils("钻石不足，可通过蛋糕房获得");
				}
			}
		}
	}
	
	/**
	 * Refills durability to 95 for one diamond, closes the recovery popup and moves on to the next
	 * stage.
	 */
	public void buyDurable(){
		durable = 95;
		gc.setDurable(durable);
		diamond--;
		gc.setDiamond(diamond);
		gu.upUi.setDiamond(diamond);
		if(recoveryUi != null){
			recoveryUi.Release();
			recoveryUi = null;
		}
		nextPassLoad();
	}
	
	/**
	 * Saves the sleep time from du when present, closes the recovery popup and switches to view 6.
	 */
	public void goRoom(){
		if(du != null){
			gc.setSleepTime(du.getTime());
		}
		if(recoveryUi != null){
			recoveryUi.Release();
			recoveryUi = null;
		}
		getBaseView().setEnterWhichView((byte)6);
		getBaseView().doEnter();
	}
	
	/**
	 * Grants 10 diamonds and records the welfare as taken. It then opens the rod chooser at once,
	 * so activeBox stays true and play remains paused.
	 */
	public void endWelfare(){
		if(welfareUi != null){
			welfareUi.Release();
			welfareUi = null;
		}
		diamond += 10;
		gu.upUi.setDiamond(diamond);
		gc.setDiamond(diamond);
		gc.setWelfare(0);
		activeBox = true;
		fishingRodUi = new FishingRodUi(this, rodIndex, rodClass);
	}
	
	private void updateRod(){
		verticalSpeed = verticalSpeedClass[rodIndex];
		limitLength = limitLengthClass[rodIndex];
		maxArrest = maxArrestClass[rodIndex];
	}
	
	private void addPtVector(int n){
		PromptText ptv = new PromptText(n);
		promptTextVector.addElement(ptv);
	}
	
	/**
	 * Popups update before the activeBox check, so they stay live while the game is frozen.
	 */
	public void updateAllObject(){
		if(du != null){
			if(du.isNight() && !du.isGreat() && (gc.getWhiteClouds() == 3) && gameType == 0){
				du.setGreat(true);
				createDateHour();
			}
		}
		// Opens a medal popup when the score passes the next grade threshold. isGrade keeps it
		// from reopening until endMedal clears the flag.
		if(!isGrade && grade < 5 && score >= gradeIntegral[grade]){
			isGrade = true;
			createGrade();
		}
		if(welfareUi != null){
			welfareUi.update();
		}
		if(fishingRodUi != null){
			fishingRodUi.update();
		}
		if(dateHourUi != null){
			dateHourUi.update();
		}
		if(defeatUi != null){
			defeatUi.update();
		}
		if(victoryUi != null){
			victoryUi.update();
		}
		if(recoveryUi != null){
			recoveryUi.update();
		}
		if(medalUi != null){
			medalUi.update();
		}
		// Updates a leading run of prompts that report isMany, removing the first of them that has
		// ended, and stops at the first prompt that does not report isMany. Prompts behind that
		// one wait their turn.
		for(int i=0; i<promptTextVector.size(); i++){
			PromptText ptv = (PromptText)promptTextVector.elementAt(i);
			ptv.update();
			if(ptv.isMany()){
				if(ptv.isEnd()){
					promptTextVector.removeElement(ptv);
					break;
				}
			}else{
				break;
			}
		}
		if(activeBox){
			return;
		}
		if(gameType == 0){//游戏启动
			doGameStart();
		}
		if(gameType == 1){
			if(garbageNum >= 4){
				gameType = 2;
				defeatUi = new DefeatUi(this);
			}
			if(dateHourUi == null){
				gu.update();
			}
		}
		// Victory reward. Gold is (newMap+20)/20, doubled for rods 1 and 2, plus 9. For example,
		// newMap 45 with rod 1 gives 65/20 = 3, doubled to 6, plus 9 = 15. Score (newMap+40)/40 is
		// paid only when the stage is the highest one opened, so newMap 45 adds 2.
		if(gameType == 1 && (newCapture >= totalCapture)){
			gameType = 3;
			int goldNum =0;
			int s = 0;
			if(rodIndex == 0){
				goldNum = (newMap+20)/ 20;
			}else{
				goldNum = ((newMap+20)/ 20) * 2;
			}
			goldNum += 9;
			if (newMap == level) {
				s = (newMap + 40) / 40;
			}
			gold += goldNum;
			gc.setGold(gold);
			gu.upUi.setGold(gold);
			// The last stage (index 99) grants its trophy only once.
			if(newMap == 99 && gc.getKeepsake(3)==0){
				gc.setKeepsake(3);
				createToastUtils("恭喜获得“钓鱼大师”奖杯,可在别墅中查看");
			}
			if (s != 0) {
				score += s;
				addPtVector(s);
				gc.setScore(score);
				gc.SaveRank(score);
			}
			victoryUi = new VictoryUi(this, goldNum, s, level);
		}
		// On defeat the angler sinks 5 pixels per frame until reaching y 340.
		if(gameType == 2){
			if(roleY < 340){
				roleY += 5;
			}
			layer.setPosY(roleY);
		}
		// These steps run in every state except while a popup is open, so prey keep swimming after
		// a win or a loss.
		horizonTypeUpdate();
		verticalTypeUpdate();
		preyVector();
		layerUpdate();
		frameUpdate();
		nextPage();
	}
	
	/**
	 * With appFps 20, waitFrame starts at 60. showTime reads 2 for frames 59..40, 1 for 39..20 and
	 * 0 for 19..0. Play begins and the first prey wave spawns when the count hits 0.
	 */
	public void doGameStart(){
		waitFrame--;
		showTime = waitFrame / L9Config.appFps;
		if(waitFrame == 0){
			gameType = 1;
			preyVector = new Vector();
			createPrey(preyList.length);
		}
	}
	
	/**
	 * Left movement continues while roleX >= 70, so from 640 in steps of 10 it stops at 60. Right
	 * movement continues while roleX <= 1210, so it stops at 1220.
	 */
	private void horizonTypeUpdate(){
		if(horizonType != 0){
			if(horizonType == 1){
				if(roleX >= reserve + horizonSpeed){
					roleX -= horizonSpeed;
				}else{
					horizonType = 0;
				}
				layer.setPosX(roleX);
			}else if(horizonType == 2){
				if(roleX <= 1280 - reserve - horizonSpeed){
					roleX += horizonSpeed;
				}else{
					horizonType = 0;
				}
				layer.setPosX(roleX);
			}
		}
	}
	
	/**
	 * The hook slows as it fills. Speed drops to a third when full and to half when one unit
	 * short. For rod 2 (speed 9) that is 3 and 4 by integer division. Lowering clamps at
	 * limitLength and switches to state 3. Reeling snaps back to 50 once within 10 + speed of the
	 * top, then harvests.
	 */
	private void verticalTypeUpdate(){
		if(maxArrest == arrest){
			verticalSpeed = verticalSpeedClass[rodIndex] / 3;
		}else if(maxArrest == arrest + 1){
			verticalSpeed = verticalSpeedClass[rodIndex] / 2;
		}else{
			verticalSpeed = verticalSpeedClass[rodIndex];
		}
		if(verticalType != 0){
			if(verticalType == 1){
				if(lineLength < limitLength - verticalSpeed){
					lineLength += verticalSpeed;
				}else{
					lineLength = limitLength;
					verticalType = 3;
				}
			}else if(verticalType == 2){
				if(lineLength > 10 + verticalSpeed){
					lineLength -= verticalSpeed;
				}else{
					lineLength = 50;
					verticalType = 0;
					createHarvest();
				}
			}
		}
	}
	
	/**
	 * Does nothing when the hook is empty. Otherwise it empties the hook and settles the catch.
	 */
	private void createHarvest(){
		if(arrest > 0){
			arrest = 0;
			isArrest = true;
			updateVector();
		}
	}
	
	/**
	 * Every prey in state 2 is on the hook. Indexes 1..4 count as garbage and all others count
	 * toward the catch goal. Each is replaced by a new random prey, and i-- re-checks the element
	 * that shifts into the freed slot.
	 */
	private void updateVector(){
		if(preyVector != null && preyVector.size() > 0){
			for(int i=0; i<preyVector.size(); i++){
				Prey p = (Prey)preyVector.elementAt(i);
				if(p.getSwimType() == 2){
					if(p.getIndex() <= 4){
						garbageNum++;
						if(garbage[p.getIndex() - 1] == 0){
							garbage[p.getIndex() - 1] = 1;
						}
					}else{
						newCapture++;
					}
					preyVector.removeElementAt(i);
					i--;
					createPrey();
				}
			}
		}
	}
	
	/**
	 * Updates every prey, including its catch test. The first prey found entirely outside x
	 * 0..1280 is replaced, and the scan stops for this frame.
	 */
	private void preyVector(){
		if(arrest >= maxArrest){
			isArrest = false;
		}
		if(preyVector != null && preyVector.size() > 0){
			for(int i=0; i<preyVector.size(); i++){
				Prey p = (Prey)preyVector.elementAt(i);
				p.update();
				if(p.getPosX() - p.getPreyLength() >= 1280 || (p.getPosX() + p.getPreyLength()) <= 0){
					preyVector.removeElementAt(i);
					createPrey();
					break;
				}
			}
		}
	}
	
	private void layerUpdate(){
		if(layer != null){
			layer.doAllFrame();
		}
	}
	
	private void frameUpdate(){
		frame++;
	}
	
	/**
	 * Forces a defeat, for example when a caller decides time has run out.
	 */
	public void gameEnd(){
		gameType = 2;
		defeatUi = new DefeatUi(this);
	}
	
	/**
	 * Pays the medal reward and moves to the next grade. Clearing isGrade lets the next threshold
	 * trigger.
	 */
	public void endMedal(int diamondNum, int goldNum){
		if(medalUi != null){
			medalUi.Release();
			medalUi = null;
		}
		diamond += diamondNum;
		gold += goldNum;
		gc.setGold(gold);
		gc.setDiamond(diamond);
		gu.upUi.setDiamond(diamond);
		gu.upUi.setGold(gold);
		grade++;
		gc.setGrade(grade);
		isGrade = false;
	}
	
	public void init(){
	}
	
	/**
	 * 绘制全屏刷新类对象
	 */
	public void paintFullFlush(Graphics g){
		
	}
	
	/**
	 * 绘制非全屏刷新类对象
	 */
	public void paintLocalBackground(Graphics g) {
		
	}

	public void paintLocalFlush(Graphics g) {
		
	}
	
	public void paintISObject(Graphics g) {
	}
	 
	/**
	 * Later calls draw on top. Popups are painted in the reverse of their input priority, so
	 * welfareUi, which takes input first, is drawn last.
	 */
	public void paint(Graphics g){
		gu.paint(g);
		rolePaint(g);
		preyVectorPaint(g);
		fishingLinePaint(g);
		waitPaint(g);
		ptvPaint(g);
		if(medalUi != null){
			medalUi.paint(g);
		}
		if(recoveryUi != null){
			recoveryUi.paint(g);
		}
		if(victoryUi != null){
			victoryUi.paint(g);
		}
		if(defeatUi != null){
			defeatUi.paint(g);
		}
		if(dateHourUi != null){
			dateHourUi.paint(g);
		}
		if(fishingRodUi != null){
			fishingRodUi.paint(g);
		}
		if(welfareUi != null){
			welfareUi.paint(g);
		}
	}
	
	/**
	 * Anchor 33 is Graphics.HCENTER | BOTTOM. parts[0] is drawn under the angler animation and
	 * parts[5] over it, with the garbage trophies in between.
	 */
	private void rolePaint(Graphics g){
		parts[0].drawImage(g, roleX - 10, roleY + 40, 33);
		if(layer != null){
			layer.paintFrame(g);
		}
		if(gameType == 2){
			cry.drawImage(g, roleX + 11 + (gc.getRole() == 3 ? 4 : 0), roleY - 31 - (gc.getRole() == 3 ? 6 : 0), 33);
		}
		for(int i=1; i<5; i++){
			if(garbage[i - 1] == 1){
				parts[i].drawImage(g, roleX + garbageX[i - 1], roleY + garbageY[i - 1], 33);
			}
		}
		parts[5].drawImage(g, roleX - 10, roleY + 40, 33);
	}
	
	private void fishingLinePaint(Graphics g){
		g.setColor(Main.COLOR_BLACK);
		// The line hangs from 104 pixels right of the angler, starting 65 pixels above roleY. The
		// hook (anchor HCENTER | TOP) hangs from its end.
		drawLine(g, roleX + 52 + 52, roleY - 65, roleX + 52 + 52, roleY - 65 + lineLength);
		g.setStrokeStyle(Graphics.SOLID);
		fishHook.drawImage(g, roleX + 100, roleY - 65 + lineLength, 17);
	}
	
	private void waitPaint(Graphics g){
		if(gameType == 0){
			// Shows the countdown digit: column showTime of the strip, centred at (640, 164) with
			// anchor HCENTER | VCENTER.
			waitNumImg.drawRegion(g, showTime * numW, 0, numW, numH, 0, 640, 164, 3);
		}
	}
	
	private void preyVectorPaint(Graphics g){
		if(preyVector != null && preyVector.size() > 0){
			for(int i=0; i<preyVector.size(); i++){
				Prey p = (Prey)preyVector.elementAt(i);
				p.paint(g);
			}
		}
	}
	
	private void ptvPaint(Graphics g){
		for(int i=0; i<promptTextVector.size(); i++){
			PromptText ptv = (PromptText)promptTextVector.elementAt(i);
			ptv.paint(g);
		}
	}
	
	/**
	 * 释放除了该本地资源以外的其它资源
	 */
	public void release() {
		cry.release();
		cry = null;
		fishHook.release();
		fishHook = null;
		waitNumImg.release();
		waitNumImg = null;
		for(int i=0; i<parts.length; i++){
			parts[i].release();
			parts[i] = null;
		}
		parts = null;
		for(int i=0; i<prey.length; i++){
			prey[i].release();
			prey[i] = null;
		}
		prey = null;
		gu.Release();
	}
	
	/**
	 * Only type 0 is handled: it closes the rod chooser and resumes play.
	 */
	public void pupopFail(int type) {
		switch (type) {
		case 0:
			if(fishingRodUi != null){
				fishingRodUi.Release();
				fishingRodUi = null;
			}
			activeBox = false;
			break;
		}
	}
	/**
	 * Fire goes to the first open popup. A date-hour popup is closed after setDrop(true). With no
	 * popup open, fire toggles the hook: idle or lowering switches to the other motion, so 0 and 2
	 * go to 1, while 1 and 3 go to 2.
	 */
	public void doAction() {
		if(welfareUi != null){
			endWelfare();
			return;
		}
		if(fishingRodUi != null){
			fishingRodUi.keyFire();
			return;
		}
		if(dateHourUi != null){
			setDrop(true);
			dateHourUi.Release();
			dateHourUi = null;
			return;
		}
		if(defeatUi != null){
			defeatUi.keyFire();
			return;
		}
		if(victoryUi != null){
			victoryUi.keyFire();
			return;
		}
		if(recoveryUi != null){
			recoveryUi.keyFire();
			return;
		}
		if(medalUi != null){
			medalUi.keyFire();
			return;
		}
		if(verticalType == 0){
			verticalType = 1;
		}else if(verticalType == 1){
			verticalType = 2;
		}else if(verticalType == 2){
			verticalType = 1;
		}else if(verticalType == 3){
			verticalType = 2;
		}
	}
	
	/**
	 * Pressing left while moving right stops the angler, and pressing left again starts leftward
	 * movement. doRight mirrors this.
	 */
	public void doLeft() {
		if(welfareUi != null){
			return;
		}
		if(fishingRodUi != null){
			fishingRodUi.keyLeft();
			return;
		}
		if(dateHourUi != null){
			return;
		}
		if(defeatUi != null){
			defeatUi.keyLeft();
			return;
		}
		if(victoryUi != null){
			victoryUi.keyLeft();
			return;
		}
		if(recoveryUi != null){
			recoveryUi.keyLeft();
			return;
		}
		if(medalUi != null){
			return;
		}
		if(horizonType == 0){
			horizonType = 1;
		}else if(horizonType == 2){
			horizonType = 0;
		}
	}
	
	public void doRight() {
		if(welfareUi != null){
			return;
		}
		if(fishingRodUi != null){
			fishingRodUi.keyRight();
			return;
		}
		if(dateHourUi != null){
			return;
		}
		if(defeatUi != null){
			defeatUi.keyRight();
			return;
		}
		if(victoryUi != null){
			victoryUi.keyRight();
			return;
		}
		if(recoveryUi != null){
			recoveryUi.keyRight();
			return;
		}
		if(medalUi != null){
			return;
		}
		if(horizonType == 0){
			horizonType = 2;
		}else if(horizonType == 1){
			horizonType = 0;
		}
	}
	
	/**
	 * Up and down both open the rod chooser when no popup is open, pausing play.
	 */
	public void doUp() {
		if(welfareUi != null){
			return;
		}
		if(fishingRodUi != null){
			return;
		}
		if(dateHourUi != null){
			return;
		}
		if(defeatUi != null){
			return;
		}
		if(victoryUi != null){
			return;
		}
		if(recoveryUi != null){
			return;
		}
		if(medalUi != null){
			return;
		}
		activeBox = true;
		fishingRodUi = new FishingRodUi(this, rodIndex, rodClass);
	}
	
	public void doDown() {
		if(welfareUi != null){
			return;
		}
		if(fishingRodUi != null){
			return;
		}
		if(dateHourUi != null){
			return;
		}
		if(defeatUi != null){
			return;
		}
		if(victoryUi != null){
			return;
		}
		if(recoveryUi != null){
			return;
		}
		if(medalUi != null){
			return;
		}
		activeBox = true;
		fishingRodUi = new FishingRodUi(this, rodIndex, rodClass);
	}

	/**
	 * Back closes or resolves the first open popup. Defeat resets to stage 0 and leaves, victory
	 * leaves, and recovery goes to view 6. With no popup open, it saves the sleep time and returns
	 * to view 4.
	 */
	public boolean doExit() {
		if(welfareUi != null){
			endWelfare();
			return true;
		}
		if(fishingRodUi != null){
			pupopFail(0);
			return true;
		}
		if(dateHourUi != null){
			setDrop(true);
			dateHourUi.Release();
			dateHourUi = null;
			return true;
		}
		if(defeatUi != null){
			reset();
			return true;
		}
		if(victoryUi != null){
			exit();
			return true;
		}
		if(recoveryUi != null){
			goRoom();
			return true;
		}
		if(medalUi != null){
			medalUi.keyFire();
			return true;
		}
		gc.setSleepTime(du.getTime());
		getBaseView().setEnterWhichView((byte)4);
		getBaseView().doEnter();
		return true;
	}

	public void doKeyNumOne() {
		
	}
	
	public void doKeyNumTwo() {
		
	}

	/**
	 * Replays the same stage after a defeat.
	 */
	public void restart() {
		if(defeatUi != null){
			defeatUi.Release();
			defeatUi = null;
		}
		restartEnd();
	}
	
	/**
	 * Saves the opened and current stage before reloading, then rereads the stage file. The prey
	 * images are rebuilt because preyList can change between stages. The top bar is recreated so
	 * it gets the new timeNum.
	 */
	private void restartEnd(){
		if(preyVector != null && preyVector.size() > 0){
			preyVector.removeAllElements();
		}
		removeViews();
		gameType = 0;
		newCapture = 0;
		gc.setOpenMap(level);
		gc.setNewMap(newMap);
		gc.save();
		showTime = 2;
		waitFrame = L9Config.appFps * 3 ;
		gc = GameConsts.getInstance();
		getMapsMessage(newMap);
		reserve = 60;
		roleX = 640;
		roleY = 274;
		layer.setPosX(roleX);
		layer.setPosY(roleY);
		lineLength = 50;
		verticalSpeed = verticalSpeedClass[rodIndex];
		limitLength = limitLengthClass[rodIndex];
		isArrest = true;
		maxArrest = maxArrestClass[rodIndex];
		for (int i = 0; i < prey.length; i++) {
			prey[i].release();
			prey[i] = null;
		}
		prey = null;
		prey = new MyImg[preyList.length];
		if(prey != null && prey.length > 0){
			for(int i=0; i<prey.length; i++){
				prey[i] = new MyImg("goFishing/prey" + preyList[i]);
			}
		}
		for(int i=0; i<garbage.length; i++){
			garbage[i] = 0;
		}
		garbageNum = 0;
		gu.Release();
		gu = new goFishingUi(this);
		gu.createUpUi(timeNum, rodIndex, newMap + 1);
		gu.upUi.setGold(gold);
		gu.upUi.setDiamond(diamond);
	}
	
	/**
	 * Moving on costs 1 diamond and 5 durability. Too little durability opens the recovery popup
	 * instead, and having no diamonds leaves the screen.
	 */
	public void nextPass(){
		if(victoryUi != null){
			victoryUi.Release();
			victoryUi = null;
		}
		if(diamond >= 1){
			if(durable >= 5){
				diamond -= 1;
				durable -= 5;
				gc.setDiamond(diamond);
				gc.setDurable(durable);
				gu.upUi.setDiamond(diamond);
				nextPassLoad();
			}else{
				recoveryUi = new RecoveryUi(this, 1);
			}
		}else{
			exit();
		}
	}
	
	/**
	 * A new stage is opened only when the highest opened stage is cleared. After stage 99 both the
	 * current and opened stage wrap to 0.
	 */
	private void nextPassLoad(){
		if(newMap < 99){
			if(newMap == level){
				level++;
			}
			newMap++;
			restartEnd();
		}else{
			newMap = 0;
			level = 0;
			restartEnd();
		}
	}
	
	/**
	 * Records stage 0 as the current stage, then leaves through exit.
	 */
	public void reset(){
		if(defeatUi != null){
			defeatUi.Release();
			defeatUi = null;
		}
		gc.setNewMap(0);
		exit();
	}
	
	public void exit(){
		if(victoryUi != null){
			victoryUi.Release();
			victoryUi = null;
		}
		gc.setSleepTime(du.getTime());
		getBaseView().setEnterWhichView((byte)4);
		getBaseView().doEnter();
	}
	
	/**
	 * Spawns the first wave, one prey per preyList entry, using prey[i] as its image. Direction 0
	 * starts at x 0 swimming right (type 1), and direction 2 starts at x 1280 swimming left (type
	 * 5). y falls in 340..579, speed in 4..7 and acceleration in 20..39.
	 */
	private void createPrey(int n){
		int[] swimTypeArray = {0, 2};
		for(int i=0; i<n; i++){
			int swimDirection = swimTypeArray[getRandomInt(2)];
			int index = preyList[i];
			int posY = getRandomInt(240) + 340;
			int speed = getRandomInt(4) + 4;
			int acceleration = getRandomInt(20) + 20;
			Prey prey = new Prey(640 * swimDirection, posY, swimDirection * 2 + 1, swimDirection, index, speed, this.prey[i], acceleration);
			preyVector.addElement(prey);
		}
	}
	
	/**
	 * Spawns one replacement prey of a random kind from preyList, using the same start rules but
	 * with acceleration in 14..19.
	 */
	private void createPrey(){
		int index = getRandomInt(2);
		int swimDirection = (new int[]{0, 2})[index];
		int i = getRandomInt(preyList.length);
		int indexT = preyList[i];
		int posY = 340 + getRandomInt(240);
		int speed = getRandomInt(4) + 4;
		int acceleration = getRandomInt(6) + 14;
		Prey prey = new Prey(swimDirection * 640, posY, swimDirection * 2 + 1, swimDirection, indexT, speed, this.prey[i], acceleration);
		preyVector.addElement(prey);
	}
	
	public void createGrade(){
		medalUi = new MedalUi(this, gc.getRole(), grade, 1);
	}
	
	/**
	 * A single fish or garbage item. It swims across the screen until its frame check finds the
	 * hook inside its box; then it follows the hook until the line is reeled in.
	 */
	class Prey{
		private int swimType;//游动方式，1-向右游动；2-随线走动；5-向左游动
		private int swimDirection;//游动方向，0-向右；2-向左
		private int index;//编号
		private int frame;
		private int frame2;
		private int frame3;
		private int posX;//坐标X
		private int posY;//坐标Y
		private int speed = 4;//移动速度
		private int acceleration;//加速度
		private int preyLength;
		private int preyHeight;
		private int replaceTime;
		private int weight;
		private MyImg prey;
		
		
		/**
		 * 默认构造方法
		 */
		public Prey(){
			
		}
		/**
		 * 带参构造方法
		 */
		public Prey(int startX, int startY, int swimType, int swimDirection, int index, int speed, MyImg prey, int acceleration){
			this.posX = startX;
			this.posY = startY;
			this.swimType = swimType;
			this.swimDirection = swimDirection;
			this.index = index;
			this.speed = speed;
			this.acceleration = acceleration;
			this.prey = prey;
			preyLength = prey.getWidth();
			preyHeight = prey.getHeight();
			// replaceTime is 15..29. weight is the hook capacity this prey uses.
			replaceTime = getRandomInt(15) + 15;
			weight = createWeight(index);
		}
		/**
		 * 为类成员变量posX赋值
		 */
		public void setPosX(int startX) {
			this.posX = startX;
		}
		/**
		 * 为外部提供类成员变量posX
		 */
		public int getPosX() {
			return this.posX;
		}
		/**
		 * 为类成员变量posY赋值
		 */
		public void setPosY(int startY) {
			this.posY = startY;
		}
		/**
		 * 为外部提供类成员变量posY
		 */
		public int getPosY() {
			return this.posY;
		}
		/**
		 * 为类成员变量swimType赋值
		 */
		public void setSwimType(int swimType) {
			this.swimType = swimType;
		}
		/**
		 * 为外部提供类成员变量swimType
		 */
		public int getSwimType() {
			return this.swimType;
		}
		/**
		 * 为类成员变量swimDirection赋值
		 */
		public void setSwimDirection(int swimDirection) {
			this.swimDirection = swimDirection;
		}
		/**
		 * 为外部提供类成员变量swimDirection
		 */
		public int getSwimDirection() {
			return this.swimDirection;
		}
		/**
		 * 为类成员变量index赋值
		 */
		public void setIndex(int index) {
			this.index = index;
		}
		/**
		 * 为外部提供类成员变量index
		 */
		public int getIndex() {
			return this.index;
		}
		/**
		 * 为类成员变量preyLength赋值
		 */
		public void setPreyLength(int preyLength) {
			this.preyLength = preyLength;
		}
		/**
		 * 为外部提供类成员变量preyLength
		 */
		public int getPreyLength() {
			return this.preyLength;
		}

		private void release(){
			
		}
		
		/**
		 * 处理Prey的游动
		 */
		private void update(){
			moveUpdate();
			frameUpdate();
		}
		
		/**
		 * The anchor and the last drawing argument both follow swimDirection, so the image is
		 * placed and drawn to match its heading.
		 */
		private void paint(Graphics g){
			if(prey != null){
				if(swimDirection == 0){
					prey.drawImg(g, posX, posY, 10, 2 - swimDirection);
				}else{
					prey.drawImg(g, posX, posY, 6, 2 - swimDirection);
				}
			}
		}
		
		/**
		 * Type 1 moves right until x reaches 1500, and type 5 moves left until x reaches -280.
		 * Type 2 pins the prey to the hook. Most fish hang centred under it with a y offset by
		 * kind, while indexes 1..4, 16 and 19 sit beside it, shifted by half their width according
		 * to direction.
		 */
		private void moveUpdate(){
			if(swimType == 1){
				
				if(swimDirection != 0){
					swimDirection = 0;
				}
				if(posX < 1500){
					posX += speed;
				}
				
			}else if(swimType == 2){
				if(index != 19 && index != 16 && index > 4){
					posX = roleX + 100;
					if(index == 18){
						posY = lineLength + 209;
					}else if(index >= 7 && index <= 14){
						posY = lineLength + 209 + preyHeight / 4;
					}else{
						posY = lineLength + 209 + preyHeight / 2;
					}
				}else{
					posX = roleX + 100 + (1-swimDirection) * preyLength / 2;
					posY = lineLength + 209;
				}
			}else if(swimType == 5){
				
				if(swimDirection != 2){
					swimDirection = 2;
				}
				if(posX > -280){
					posX -= speed;
				}
				
			}
		}
		
		private void createAround(){
			if(swimDirection == 0){
				if(posX <= roleX + 100){
					posX += speed;
				}else{
					swimDirection = 2;
				}
			}else if(swimDirection == 2){
				if(posX >= roleX - 100){
					posX -= speed;
				}else{
					swimDirection = 0;
				}
			}
		}
		
		private void createFarFrom(){
			if(swimDirection == 0){
				if(posX < roleX){
					swimDirection = 2;
					return;
				}
				if(posX >= roleX){
					posX += speed;
				}
			}else if(swimDirection == 2){
				if(posX > roleX){
					swimDirection = 0;
					return;
				}
				if(posX <= roleX){
					posX -= speed;
				}
			}
		}
		
		/**
		 * Checks for a catch only while playing, catching is allowed, and the weight still fits.
		 * For example, arrest 5, maxArrest 6 and weight 2 skips the check. The catch point is
		 * (roleX + 100, lineLength + 234). The box extends one image width left of posX when
		 * swimming right, or right of posX when swimming left. Indexes 18 and up test only the
		 * lower half-height below posY. Weight is added only on the first hit.
		 */
		private void frameUpdate(){
			if(gameType == 1 && isArrest && arrest + weight <= maxArrest){
				if(index >= 18){
					if(lineLength + 209 + 25 > posY && lineLength + 209 + 25 < posY + preyHeight/2){
						if(roleX + 100 > posX - (2 - swimDirection) * preyLength/2 && roleX + 100 < posX + swimDirection * preyLength/2){
							if(swimType != 2){//捕获
								arrest += weight;
							}
							swimType = 2;
						}
					}
				}else{
					if(lineLength + 209 + 25 > posY - preyHeight/2 && lineLength + 209 + 25 < posY + preyHeight/2){
						if(roleX + 100 > posX - (2 - swimDirection) * preyLength/2 && roleX + 100 < posX + swimDirection * preyLength/2){
							if(swimType != 2){//捕获
								arrest += weight;
							}
							swimType = 2;
						}
					}
				}
			}
		}
		
		/**
		 * Weight by index: 1 up to 8 and above 19, 2 for 9..16, 3 for 17, 4 for 18, 6 for 19.
		 */
		private int createWeight(int index){
			int n = 1;
			if(index > 8){
				if(index <= 16){
					n = 2;
				}else if(index == 17){
					n = 3;
				}else if(index == 18){
					n = 4;
				}else if(index == 19){
					n = 6;
				}
			}
			return n;
		}

	}
}
