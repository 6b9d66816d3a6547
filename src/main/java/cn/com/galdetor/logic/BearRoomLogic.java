/*
 * Runs the room screen. loadImage reads saved progress from the GameConsts singleton and loads the
 * images. updateAllObject advances the open popups, the night, reward and medal checks, the
 * floating score texts and either the RoomUi or the VillaUi; paint then draws the same parts in
 * layers. Key handlers send input to the first open popup in a fixed order (daily reward, build
 * shop, room explanation, medal); with none open they move the three-slot shop cursor or act on
 * it. Purchases, upgrades and task results change the local buildClass and score copies, write
 * them back to GameConsts, and then switch views through the base view.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.BuildShopUi;
import cn.com.galdetor.info.DailyRewardUi;
import cn.com.galdetor.info.DataUi;
import cn.com.galdetor.info.MedalUi;
import cn.com.galdetor.info.PromptText;
import cn.com.galdetor.info.RoomExplainUi;
import cn.com.galdetor.info.RoomUi;
import cn.com.galdetor.info.VillaUi;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class BearRoomLogic extends ParentLogic{
	/**
	 * Top-left draw positions of the four keepsake images, indexed in step with keepsakeImg and
	 * keepsake.
	 */
	private int [] posX = {92,190,694,1155};
	private int [] posY = {293,249,89,324};
	private MyImg bgImg;
	private MyImg [] keepsakeImg;
	private MyImg []shopIcon;
	private MyImg []checkBox;
	private MyImg awardsImg;
	private RoomUi ru;
	private VillaUi vu;
	private RoomExplainUi roomExplainUi;
	private DailyRewardUi dailyRewardUi;
	private BuildShopUi buildShopUi;
	private MedalUi medalUi;
	
		
	private GameConsts gc;
	
	/**
	 * Picks the branch in doAction and doExit: 0 is the shop-cursor mode the arrow keys act in,
	 * and 1 makes doAction enter the building view for expIndex. doExit sets it back from 1 to 0.
	 */
	private int gameType;
	
	/**
	 * Local copy of the score. The buy methods add to it and write it back, and updateAllObject
	 * compares it with gradeIntegral to open the medal popup.
	 */
	private int score;
	private int []buildClass;
	private int roleIndex;
	private int whiteClouds;
	/**
	 * Counts updateAllObject calls. paint uses (frame/3)%2 to swap the two checkBox images every
	 * three calls, and the counter resets to 0 past 100000.
	 */
	private int frame;
	private boolean isNight;
	private int buildType; // 建筑种类
	private int [] keepsake; //纪念品等级
	/**
	 * Fill widths out of 119 for the awards bar, one per grade, so grade must stay within 0..5.
	 * For example, grade 2 on an image 238 wide fills 238*40/119 = 80 pixels.
	 */
	private int []awardPosX = {0,19,40,63,90,119};
	private int grade;
	private int expIndex;//建筑物编号
	private boolean isReward ;
	/**
	 * Shop cursor, kept in 0..2 by doLeft and doRight. It places the checkbox at x = 860 +
	 * index*153 and picks what doAction does.
	 */
	private int index;
	private Vector promptTextVector =new Vector();
	private int[] schedule ={6,12,50,100}; 
	/**
	 * Four progress counts filled by createCompleted and handed to RoomExplainUi.
	 */
	private int []completed ={0,0,0,0};
	/**
	 * Last score increment shown as a floating text. addPtVector sets it back to 0 after queuing
	 * it.
	 */
	private int rank ;
	
	public BearRoomLogic(BaseView baseView) {
		super(baseView);
	}

	public void loadImage() {
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/pick.tbl");
		
		bgImg = new MyImg("bg/roomBg", 1);
		awardsImg = new MyImg("hall/awards");
		
		gc = GameConsts.getInstance();
		
		// The reward flag is read once here. The first updateAllObject call clears it in
		// GameConsts and opens DailyRewardUi.
		isReward = gc.isReward();
		
		// createCompleted reads from the GameConsts singleton, so it has to run after the
		// singleton is fetched above.
		createCompleted();
		initMedal();
		
		score = gc.getScore();
				
		buildClass = gc.getBuildClass();
		
		roleIndex = gc.getRole();
		whiteClouds = gc.getWhiteClouds();
		keepsake = gc.getKeepsake();
		grade = gc.getGrade();//获得奖牌等级

		// With whiteClouds at 0, the room view is built and given a DataUi constructed from the
		// saved sleep time. Otherwise a VillaUi is built, and isGreat() already returning true
		// starts the screen in night mode.
		if(whiteClouds == 0){

			int sleepTime = gc.getSleepTime();
			
			du = new DataUi(sleepTime);
			ru = new RoomUi(this, roleIndex);
		}	else{
			
			vu = new VillaUi(this, roleIndex,0);
			if(du.isGreat()){
				
				isNight = true;
			}
		}
		// Only keepsakes with a nonzero level get an image. paint and release skip the null slots.
		keepsakeImg = new MyImg[4];
		for (int i=0;i<keepsakeImg.length;i++){
			if(keepsake[i] != 0){
				keepsakeImg[i] = new MyImg("hall/keepsake"+(i+1));
			}
		}
		
	
		shopIcon = new MyImg[3];
		for (int i=0;i<shopIcon.length;i++){
			shopIcon[i] = new MyImg("hall/shopIcon"+(i+1));
		}
		checkBox = new MyImg[2];
		for (int i=0;i<checkBox.length;i++){
			checkBox[i] = new MyImg("hall/checkBox"+(i+1));
		}
		
	}// end loadImage
	
	/**
	 * Order per call: popups update first, then the night check, the reward check, the medal check
	 * and the floating texts, and last the room or villa.
	 */
	public void updateAllObject() {
		
		if(dailyRewardUi != null)
			dailyRewardUi.update();
		if(buildShopUi != null)
			buildShopUi.update();
		if(roomExplainUi != null)
			roomExplainUi.update();
		if(medalUi != null)
			medalUi.update();
		
		frame++;
		if(frame > 100000 ){
			
			frame =0;
		}
		
		// Night falling in the villa sends the player to bed, as a load at night does.
		if(vu != null && du.isGreat()){
			isNight = true;
		}
		// In night mode the VillaUi is moved from state 0 to 1 whatever time remains. Any other
		// state is left as it is.
		if(isNight){
			
			if(du.getTime() >0){
				
				if(vu.getGameType() == 0)
					vu.setGameType(1);
				
			}else{
				
				if(vu.getGameType() == 0)
					vu.setGameType(1);
				
			}
		}
		
		// The flag is cleared both locally and in GameConsts before the popup opens, so it fires
		// once. createSleep and pupopSuccess case 2 set it again for the next day.
		if(isReward){
			
			isReward = false;
			gc.setReward(isReward);
			dailyRewardUi = new DailyRewardUi(this);
		}

		// 是否达到进化阶段
		if(!isGrade && grade < 5){
			
			// isGrade blocks a second popup until endMedal clears it. For example, grade 0 with
			// score >= gradeIntegral[0] opens MedalUi, and endMedal raises grade to 1 so the next
			// threshold applies. No check runs once grade reaches 5.
			if(score >= gradeIntegral[grade]){
				isGrade = true;
				createGrade();
			}
		}
		
		// Texts update in order, but the loop stops at the first one whose isMany() is false. At
		// most one finished text is removed per call, and the loop ends after it.
		for (int i=0;i<promptTextVector.size();i++){
			
			PromptText pt = (PromptText) promptTextVector.elementAt(i);
			pt.update();
			
			if(!pt.isMany())
				break;
			if(pt.isEnd()){
				promptTextVector.removeElement(pt);
				break;
			}
		}// end for

		if(whiteClouds == 0){
			
			ru.update();
		}else{
			if(vu != null)
			vu.update();
		}
		
	}// end updateAllObject

	/**
	 * Fills completed as follows: [0] is how many mining levels equal 5, [1] is the sum of all
	 * animal counts, [2] is the cake count and [3] is the open-map value. For example, mining
	 * levels {5,3,5} give completed[0] = 2.
	 */
	private void createCompleted() {
		
		int cnt =0;
		// 找出采矿进行了几种

		int []arr = gc.getMiningLevel();
		for (int i=0;i<arr.length;i++){
			
			if(arr[i] == 5)
				cnt++;
		}
		
		// 各类动物数量是多少

		arr = gc.getAnimalNum();
		
		int anima =0;
		
		for (int i=0;i<arr.length;i++){
			
			anima += arr[i];
		}

		completed[0] = cnt;
		completed[1] = anima;
		completed[2] = gc.getCakeNum();
		completed[3] = gc.getOpenMap();
		
	}// end createCompleted

	public void paint(Graphics g) {
		bgImg.drawImage(g, 0, 0, 0);
		// The lower half of the awards image is drawn at full width at (922,120). The upper half
		// is then drawn over it, cropped to the fraction awardPosX[grade]/119.
		awardsImg.drawRegion(g, 0, ImageFactory.getHeight(awardsImg.getImg())/2, ImageFactory.getWidth(awardsImg.getImg()), ImageFactory.getHeight(awardsImg.getImg())/2, 0, 922, 120, 0);
		awardsImg.drawRegion(g, 0, 0, ImageFactory.getWidth(awardsImg.getImg())*awardPosX[grade]/119, ImageFactory.getHeight(awardsImg.getImg())/2, 0, 922, 120, 0);
		for (int i=0;i<keepsakeImg.length;i++){
			
			if(keepsakeImg[i] != null)
				keepsakeImg[i].drawImage(g, posX[i], posY[i],Graphics.TOP|Graphics.LEFT);										
		}
	
		for (int i=0;i<shopIcon.length;i++){
			
			shopIcon[i].drawImage(g, 860+(i *153),640, Graphics.HCENTER|Graphics.VCENTER);
		}
		// The checkbox blinks over the selected shop icon, 10 pixels above the icon's centre.
		checkBox[(frame/3)%2].drawImage(g, 860+(index *153), 630, Graphics.HCENTER|Graphics.VCENTER);
		
		if(whiteClouds == 0){
			
			ru.paint(g);
		}else{
			if(vu != null)
			vu.paint(g);
		}
		// Floating texts sit above the room or villa and below the popups. Popups are painted in
		// the same order the key handlers check them.
		ptvPaint(g);
		if(dailyRewardUi != null)
			dailyRewardUi.paint(g);
		if(buildShopUi != null)
			buildShopUi.paint(g);
		if(roomExplainUi != null)
			roomExplainUi.paint(g);
		if(medalUi != null)
			medalUi.paint(g);
		
	}// end paint

	public void paintLocalBackground(Graphics g) {
		
	}// end paintLocalBackground

	public void paintISObject(Graphics g) {
		
	}// end paintISObject

	public void paintLocalFlush(Graphics g) {
		
	}// end paintLocalFlush

	public void paintFullFlush(Graphics g) {
		
	}// end paintFullFlush
	private void ptvPaint(Graphics g) {
		for (int i=0;i<promptTextVector.size();i++){
			
			PromptText pt = (PromptText) promptTextVector.elementAt(i);
			pt.paint(g);
		}
	}

	/**
	 * Fire goes to the first open layer. While the RoomUi exists it takes every fire press, so
	 * none of the branches below run.
	 */
	public void doAction() {
		if(ru != null){
			ru.keyfire();
			return;
		}
		
		if(dailyRewardUi != null){
			dailyRewardUi.keyFire();
			return;
		}
		
		if(buildShopUi!=null) 
		{
			buildShopUi.keyFire();
			return;	
		}
		if(roomExplainUi != null){
			roomExplainUi.keyFire();
			return;
		}
		if(medalUi != null){
			medalUi.keyFire();
			return;
		}
		
		// In night mode only slot 1 acts. Every other fire press is swallowed.
		if(isNight){
			
			if(gameType == 0 && index == 1){
				if(du.getTime() >0){
					if(vu.getGameType() == 0)
						vu.setGameType(1);
				}else{
					
					if(vu.getGameType() == 0)
						vu.setGameType(1);
				}
			}

			return;
		}
		
		// In mode 1, a keepsake already at level 1 blocks entry. Otherwise the remaining time is
		// saved before leaving, and case 0 enters view 7 only when building class 2 is exactly 1.
		if(gameType == 1){
			
			if(keepsake[expIndex] == 1)
				return;
			gc.setSleepTime(du.getTime());
			switch (expIndex){
			
			case 0:// 食堂
				{
					if(gc.getBuildClass(2) == 1) {
						getBaseView().setEnterWhichView((byte) 7);
						getBaseView().doEnter();
					}
				}
				break;
			case 1:// 箭塔
				getBaseView().setEnterWhichView((byte) 9);
				getBaseView().doEnter();
				break;
			case 2:// 女王
				getBaseView().setEnterWhichView((byte) 5);
				getBaseView().doEnter();
				break;
			case 3:// 制造
				getBaseView().setEnterWhichView((byte) 8);
				getBaseView().doEnter();
				break;
			}
			return;
		}	
		
		// Slot 0 opens the build shop, slot 1 moves the VillaUi from state 0 to 1, and slot 2
		// opens the room explanation.
		if(gameType == 0){
			switch (index) {
			case 0:
				
				buildShopUi = new BuildShopUi(this, 1,buildClass);
				return;
				
			case 1:
				if(gameType == 0){
					
					if(du.getTime() >0){
						if(vu.getGameType() == 0)
							vu.setGameType(1);
					}else{
						
						if(vu.getGameType() == 0)
							vu.setGameType(1);
					}
				}
				return;
				
			case 2:
				if(isNight)
					return;
				// These locals shadow the fields and take fresh values from GameConsts.
				int grade = gc.getGrade();
				int score = gc.getScore();
				int role = gc.getRole();
				
				roomExplainUi = new RoomExplainUi(this, grade, score, role,expIndex,keepsake,completed);
				return;

			default:
				return;
			}

		}
	}// end doAction

	/**
	 * Moves the cursor left and wraps from 0 to 2. With a popup open it is ignored or passed to
	 * that popup.
	 */
	public void doLeft() {
		if(ru != null)
			return;
		if(dailyRewardUi != null)
			return;
		
		if(buildShopUi!=null) 
		{
			buildShopUi.keyLeft();
			return;
			
		}
		
		if(roomExplainUi != null){
			roomExplainUi.keyLeft();
			return;
		}
		
		if(medalUi != null)
			return;
		
		if(gameType == 0){
			
			if(index == 0)
				index = 2;
			else
				index--;
		}
	}// end doLeft

	/**
	 * Moves the cursor right and wraps from 2 to 0, with the same popup routing as doLeft.
	 */
	public void doRight() {
		
		if(ru != null)
			return;
		if(dailyRewardUi != null)
			return;
		
		if(buildShopUi!=null) 
		{
			buildShopUi.keyRight();
			return;	
		}
		
		if(roomExplainUi != null){
			roomExplainUi.keyRight();
			return;
		}
		if(medalUi != null)
			return;
		
		if(gameType == 0){
			
			if(index == 2)
				index = 0;
			else
				index++;
		}
	}// end doRight

	/**
	 * Only the build shop reacts to up and down. With no shop open the keys do nothing.
	 */
	public void doUp() {
	
		if(ru != null)
			return;
		if(buildShopUi!=null) 
		{
			buildShopUi.keyUp();
			return;	
		}
	}// end doUp

	public void doDown() {
		
		if(ru != null)
			return;
		if(buildShopUi!=null) 
		{
			buildShopUi.keyDown();
			return;	
		}
	}// end doDown

	/**
	 * Shortcut for slot 0 of doAction. It works only when no room view and no popup is open.
	 */
	public void doKeyNumOne() {
		if(ru != null)
			return;
		if(dailyRewardUi != null)
			return;
		if(buildShopUi!=null) 
		{
			return;
		}
		if(roomExplainUi != null){
			return;
		}
		if(medalUi != null)
			return;
		buildShopUi = new BuildShopUi(this, 1,buildClass);
		
	}// end doKeyNumOne

	/**
	 * Shortcut for slot 1 of doAction, under the same conditions as doKeyNumOne.
	 */
	public void doKeyNumTwo() {
		if(ru != null)
			return;
		if(dailyRewardUi != null)
			return;
		if(buildShopUi!=null) 
		{
			return;
		}
		if(roomExplainUi != null){
			return;
		}
		if(medalUi != null)
			return;
		if(gameType == 0){
			
			if(du.getTime() >0){
				if(vu.getGameType() == 0)
					vu.setGameType(1);
			}else{
				
				if(vu.getGameType() == 0)
					vu.setGameType(1);
			}
		}
		
	}// end doKeyNumTwo

	/**
	 * Shortcut for slot 2 of doAction. It is also refused at night.
	 */
	public void doKeyNumThree() {
		if(ru != null)
			return;
		if(dailyRewardUi != null)
			return;
		if(buildShopUi!=null) 
		{
			return;	
		}
		
		if(roomExplainUi != null){
			return;
		}
		if(medalUi != null)
			return;
		if(isNight)
			return;
		int grade = gc.getGrade();
		int score = gc.getScore();
		int role = gc.getRole();
		
		roomExplainUi = new RoomExplainUi(this, grade, score, role,expIndex,keepsake,completed);
		
	}// end doKeyNumThree

	/**
	 * Returns true on every path. It closes the topmost popup through Release and null, except the
	 * daily reward popup, which is fired instead. Night mode swallows the key. In mode 0 the room
	 * marks whiteClouds as 1 and enters view 4, while the villa moves the VillaUi from state 0 to
	 * 3. Mode 1 drops back to 0.
	 */
	public boolean doExit() {
		if(ru != null){
			return true;
		}
		if(dailyRewardUi != null){
			dailyRewardUi.keyFire();
			return true;
		}
		
		if(buildShopUi!=null) 
		{
			buildShopUi.Release();
			buildShopUi = null;
			return true;	
		}
		
		if(roomExplainUi != null){
			roomExplainUi.Release();
			roomExplainUi = null;
			return true;
		}
		if(medalUi != null){
			medalUi.Release();
			medalUi = null;
			return true;
		}
		if(isNight)
			return true;
		if(gameType == 0){
			
			// The remaining time is saved before any view change, so the next screen resumes from
			// it.
			gc.setSleepTime(du.getTime());
			if(whiteClouds == 0){
				
				gc.setWhiteClouds(1);
				
				getBaseView().setEnterWhichView((byte) 4);
				getBaseView().doEnter();
			}else{
				
				
				if(gameType == 0){
					if(vu.getGameType() == 0)
						vu.setGameType(3);
				}
			}
		}else{
			
			gameType = 0;
		}
		
		return true;
	}// end doExit

	// 弹出框获取
	public void pupopSuccess(int type) {
		
		// Case 0 leaves the room like doExit but also saves. Case 1 saves and enters view 4. Case
		// 2 runs the same new-day steps as createSleep.
		switch (type) {
		case 0:
			gc.setWhiteClouds(1);
			gc.setSleepTime(du.getTime());
			gc.save();
			getBaseView().setEnterWhichView((byte) 4);
			getBaseView().doEnter();
			break;
			
		case 1:
			gc.save();
			getBaseView().setEnterWhichView((byte) 4);
			getBaseView().doEnter();
			break;
		case 2:
			
			vu.release();
			vu = null;
			gc.setReward(true);
			gc.addFewDay();
			gc.setDurable(100);
			du.setTime(1800);
			du.setGreat(false);
			du.setNight(false);
			gc.setSleepTime(1800);
			isNight = false;
			getBaseView().setEnterWhichView((byte) 6);
			getBaseView().doEnter();
			break;
		}
		
	}// end pupopSuccess

	// 任务完成获取
	public void updateTask(int type) {
		
		// A task whose keepsake is already at level 1 does nothing, and nothing is saved.
		if(keepsake[type] == 1)
			return;
		gc.setSleepTime(du.getTime());
		switch (type) {
		case 0:// 饲养条件
			if(gc.getBuildClass(2) == 1) {
				getBaseView().setEnterWhichView((byte) 7);
				getBaseView().doEnter();
			}else{
			
				// Opening the road cuts the tree with one axe, as the hall does: with none, the two
				// free axes less the one used leave 1. Both branches save.
				if(gc.getAxe() > 0)
				{
					gc.setAxe(gc.getAxe() - 1);
					buildClass[2] += 1;
					gc.setBuildClass(2, buildClass[2]);
					gc.setSleepTime(du.getTime());
					gc.save();
					getBaseView().setEnterWhichView((byte) 7);
					getBaseView().doEnter();
				}else{
			
					gc.setAxe(1);
					buildClass[2] += 1;
					gc.setBuildClass(2, buildClass[2]);
					gc.setSleepTime(du.getTime());
					gc.save();
					
					getBaseView().setEnterWhichView((byte) 7);
					getBaseView().doEnter();
				}
			}
			break;
		case 1:// 箭塔
			// The tower task raises class 6 to 3 and adds 100 points only when it is below 3. It
			// enters view 9 either way.
			if(gc.getBuildClass(6) < 3 ){
				gc.setBuildClass(6, 3);
				gc.addScore(100);
			}
			getBaseView().setEnterWhichView((byte) 9);
			getBaseView().doEnter();
			break;
		case 2:// 女王
			
			// A class 0 value of 1 or 2 jumps to 3 with 100 points. Any other value stays as it
			// is.
			if(gc.getBuildClass(0) == 1){
				gc.setBuildClass(0, 3);
				gc.addScore(100);
			}else if(gc.getBuildClass(0) == 2){
				gc.setBuildClass(0, 3);
				gc.addScore(100);
			}
			
			getBaseView().setEnterWhichView((byte) 5);
			getBaseView().doEnter();
			break;
		case 3:// 制造
			
			// Same rule as above for class 5: a value of 1 or 2 becomes 3 and adds 100 points.
			if(gc.getBuildClass(5) == 1){
				gc.setBuildClass(5, 3);
				gc.addScore(100);
			}else if(gc.getBuildClass(5) == 2){
				gc.setBuildClass(5, 3);
				gc.addScore(100);
			}
			
			getBaseView().setEnterWhichView((byte) 8);
			getBaseView().doEnter();
			break;
		}
	
	}// end updateTask

	// 建筑购买
	public void buyBuild(int level, int type) {

		// Levels 1 and 2 both buy the building. Any other level takes the upgrade path.
		buildType = type;
		
		if(level ==1){
			createBuyBuild(buildType);
			
		}else if(level ==2){
			
			createBuyBuild(buildType);
		}else{
			
			// An upgrade costs 200 diamonds and applies only when level > 3 or type is 5. With level 3
			// and any other type, nothing happens.
			if(level > 3 ||type == 5){
				int diamond = gc.getDiamond();
				
				if(diamond >= 200){
					diamond -=200;
					gc.setDiamond(diamond);
					createBuyUpBuild(buildType);
				}else{
					
					 
					createToastUtils("升级改建筑需要200钻石,可通过蛋糕房获得");
				}
			}
		}
		
	}

	/**
	 * Starts a new day. It releases the VillaUi, flags the daily reward, advances the day, sets
	 * durability to 100, resets the time to 1800, clears the night flags and enters view 6.
	 */
	public void createSleep() {
		vu.release();
		vu = null;
		gc.setReward(true);
		gc.addFewDay();
		gc.setDurable(100);
		du.setTime(1800);
		du.setGreat(false);
		du.setNight(false);
		gc.setSleepTime(1800);
		isNight = false;
		getBaseView().setEnterWhichView((byte) 6);
		getBaseView().doEnter();
	}
	
	/**
	 * Queues a floating text for num. updateAllObject advances it and ptvPaint draws it.
	 */
	private void addPtVector(int num) {
		PromptText pt = new PromptText(num);
		promptTextVector.addElement(pt);
		rank =0;
	}
    //购买建筑
	private void createBuyBuild(int type) {
		
		// Class level 3 is skipped straight to 4, and reaching 4 adds 100 points, which are saved
		// and ranked. For example, type 0 at level 2 goes to 3, then 4, and the score rises by
		// 100. Type 2 only increments. Type 6 also raises class 7 by the same rule, but only class
		// 6 decides the points. Other types are ignored.
		switch (type) {
		case 0://水果
			buildClass[type] += 1;
			if(buildClass[0] == 3)
				buildClass[0] = 4;
			gc.setBuildClass(0, buildClass[0]);
			if(buildClass[type]==4)
			{
				rank =100;
				score += rank;
				addPtVector(rank);//得分动画
				gc.setScore(score);
				gc.SaveRank(score);
			}
			
			break;
		case 2://食堂
			buildClass[type] += 1;
			gc.setBuildClass(2, buildClass[2]);
			break;
		case 5://铁匠铺
			buildClass[type] += 1;
			if(buildClass[type] == 3)
				buildClass[type] = 4;
			gc.setBuildClass(5, buildClass[5]);
			if(buildClass[type]==4)
			{
				rank =100;
				score += rank;
				addPtVector(rank);
				gc.setScore(score);
				gc.SaveRank(score);
			}
			
			break;
		case 6://箭塔
			buildClass[type] += 1;
			if(buildClass[type] == 3)
				buildClass[type] = 4;
			gc.setBuildClass(6, buildClass[6]);
			buildClass[type+1] += 1;
			if(buildClass[type+1] == 3)
				buildClass[type+1] = 4;
			gc.setBuildClass(7, buildClass[7]);
			if(buildClass[type]==4)
			{
				rank =100;
				score += rank;
				addPtVector(rank);
				gc.setScore(score);
				gc.SaveRank(score);
			}
			
			break;
		}
	}
    //升级建筑
	private void createBuyUpBuild(int type) {
		
		// Each listed type adds one level and 50 points, and type 6 also raises class 7. The score
		// is written and ranked after the switch even for an unlisted type, whose score is then
		// unchanged.
		switch (type) {
		case 0://水果
			buildClass[type] += 1;
			rank = 50;
			score += rank;
			addPtVector(rank);
			gc.setBuildClass(0, buildClass[0]);
			break;
		case 1://粮仓
			buildClass[type] += 1;
			rank = 50;
			score += rank;
			addPtVector(rank);
			gc.setBuildClass(1, buildClass[1]);
			break;
		case 3://电线塔
			buildClass[type] += 1;
			rank = 50;
			score += rank;
			addPtVector(rank);
			gc.setBuildClass(3, buildClass[3]);
			break;
		case 4://回忆点
			buildClass[type] += 1;
			rank = 50;
			score += rank;
			addPtVector(rank);
			gc.setBuildClass(4, buildClass[4]);
			break;
		case 5://铁匠铺
			buildClass[type] += 1;
			rank = 50;
			score += rank;
			addPtVector(rank);
			gc.setBuildClass(5, buildClass[5]);
			break;
		case 6://箭塔
			buildClass[type] += 1;
			gc.setBuildClass(6, buildClass[6]);
			rank = 50;
			score += rank;
			addPtVector(rank);
			buildClass[type+1] += 1;
			gc.setBuildClass(7, buildClass[7]);
			break;
		}
		
		gc.setScore(score);
		gc.SaveRank(score);
	}

	/**
	 * Closes the medal popup, adds the rewards to the stored balances and advances the grade.
	 * Clearing isGrade lets updateAllObject test the next threshold.
	 */
	public void endMedal(int diamond, int gold) {
		if(medalUi != null){
			medalUi.Release();
			medalUi = null;
		}
		diamond += gc.getDiamond();
		gold =gold +gc.getGold();
		gc.setGold(gold);
		gc.setDiamond(diamond);
		grade++;
		gc.setGrade(grade);
		isGrade = false;
	}
	
	/**
	 * Same balance update as endMedal, for the daily reward popup, with the grade left alone.
	 */
	public void endMedal2(int diamond,int gold){
		
		if(dailyRewardUi != null){
			
			dailyRewardUi.Release();
			dailyRewardUi = null;
		}
		
		diamond += gc.getDiamond();
		gold =gold +gc.getGold();
		gc.setGold(gold);
		gc.setDiamond(diamond);
	}
	
	/**
	 * Passes the current grade, which endMedal raises only after the popup closes.
	 */
	public void createGrade(){
		
		int role = gc.getRole(); 
		medalUi = new MedalUi(this, role, grade, 5);
	}

	/**
	 * Frees the screen images. shopIcon and checkBox entries are released without null checks
	 * because loadImage fills every slot of both arrays. Called before loadImage, each array is
	 * null and skipped.
	 */
	public void release() {
		if(bgImg != null){
			bgImg.release();
			bgImg = null;
		}

		if(keepsakeImg != null){
			for (int i=0;i<keepsakeImg.length;i++){
				
				if(keepsakeImg[i] != null){
					
					keepsakeImg[i].release();
					keepsakeImg[i] = null;
				}
			}
		}

		keepsakeImg = null;
		if(awardsImg != null){
			awardsImg.release();
			awardsImg = null;
		}
		if(shopIcon != null){
			for (int i=0;i<shopIcon.length;i++){
				shopIcon[i].release();
			}
		}
		shopIcon = null;
		if(checkBox != null){
			for (int i=0;i<checkBox.length;i++){
				checkBox[i].release();
			}
		}
		checkBox = null;
	}

	public void init() {
		
	}

	public void loadSprite() {
		
	}

}// end class
