/*
 * Scripted intro scene that uses gameType as a step counter. State 0 waits 21 updates. Odd states
 * 1, 3 and 5 then type a dialogue box one character every two updates, and even states 2, 4 and 6
 * wait for fire; fire in an odd state completes the text at once. Fire in state 2 swaps the
 * opening animations for the role and its walker. Fire in state 6 starts a three-leg walk through
 * states 7 to 9, which ends by calling logic.pupopSuccess(0) and stopping in state 10. paint shows
 * the dialogue only below state 7.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

/**
 * 过场动画logic
 */
public class RoomUi {

	/**
	 * Each currentN counts the characters of dialogueN shown so far, up to its length
	 * dialogueNumN.
	 */
	private int current1,current2,current3, gameType,dialogueNum1,dialogueNum2,dialogueNum3, frame;
	private MyImg noviceFrame;
	private boolean conversation;
	private L9Object player1, player2,player3,player4;
	private String[] roleName = { "熊二", "熊大", "光头强", "蹦蹦" };
	private String dialogue1,dialogue2,dialogue3;
	private ParentLogic logic;
	private int roleIndex;
	private boolean isWalk;
	private int roleWalkX,roleWalkY;
	
	public RoomUi(ParentLogic logic,int roleIndex){
		this.logic = logic;
		this.roleIndex = roleIndex;
		init();
	}
	
	private void init(){
		noviceFrame = new MyImg("dialogFrame/noviceFrame");
		roleWalkX = 780;
		roleWalkY = 480;
		player1 = new L9Object("tbl/quilt", 804, 286);
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);
		player2 = new L9Object("tbl/bubble", 830, 240);
		player2.setAnimation(0);
		player2.setLoopOffSet(-1);
		player3 = new L9Object("tbl/guide", 1140, 730);
		player3.setAnimation(0);
		player3.setLoopOffSet(-1);
		player3.setTrans(true);
	}
	
	public void paint(Graphics g){
		if(player1 != null){
			player1.paintFrame(g);
		}
		if(player2 != null){
			player2.paintFrame(g);
		}
		if(gameType >= 1){
			if(player4 != null){
				player4.paintFrame(g);
			}
			if(gameType < 7){
				if(player3 != null){
					player3.paintFrame(g);
				}
				if(gameType > 2){
					noviceFrame.drawImage(g,140 , 550,0);
				}else{
					noviceFrame.drawImg(g, 100, 550,0,2);
				}
				
				if(GameConsts.isMax){
					g.setColor(0x0);
					g.setFont(GameConsts.font_BM);
					logic.drawSubstring(g, dialogue1, 0, current1, 200, 580, 0);
					g.setFont(GameConsts.font_M);
					logic.drawSubstring(g, dialogue2, 0, current2, 500, 580, 0);
					if(dialogue3 != null && dialogue3.length() > 0){
						logic.drawSubstring(g, dialogue3, 0, current3, 500, 630, 0);
					}
				}else{
					g.setColor(0x0);
					g.setFont(GameConsts.font_M);
					// In states 1 and 2 the first two lines shift 110 pixels left.
					logic.drawSubstring(g, dialogue1, 0, current1, 420- (gameType > 2 ? 0 : 1) *110, 560, 0);
					g.setFont(GameConsts.font_L);
					logic.drawSubstring(g, dialogue2, 0, current2, 420- (gameType > 2 ? 0 : 1) *110, 600, 0);
					if(dialogue3 != null && dialogue3.length() > 0){
						logic.drawSubstring(g, dialogue3, 0, current3, 420, 630, 0);
					}
				}
			}
		}
	}
	
	/**
	 * A null or empty argument keeps the previous text and length for that line. A speaker label
	 * under five characters appears whole at once, while the other lines type from zero.
	 */
	private void createBootBox(String name1, String dia1, String dia2) {
		current1 = 0;
		if (name1 != null && name1.length() > 0) {
			dialogue1 = name1;
			dialogueNum1 = dialogue1.length();
		}
		if (dialogueNum1 < 5) {
			current1 = dialogueNum1;
		}
		current2 = 0;
		if (dia1 != null && dia1.length() > 0) {
			dialogue2 = dia1;
			dialogueNum2 = dialogue2.length();
		}
		current3 = 0;
		if (dia2 != null && dia2.length() > 0) {
			dialogue3 = dia2;
			dialogueNum3 = dialogue3.length();
		}
		frame = 0;
	}
	
	public void keyfire(){
		// In a typing state this fills every line and moves to the waiting state, just as update
		// does when typing ends.
		if(gameType == 1 || gameType == 3 || gameType == 5){
			if(!conversation){
				current1 = dialogueNum1;
				current2 = dialogueNum2;
				current3 = dialogueNum3;
				conversation = true;
				gameType++;
			}
		}else if(gameType == 2){
			gameType = 3;
			createBootBox(roleName[roleIndex] + ":", "我醒了,原来刚才是在做梦。", "");
			conversation = false;
			// This frees all four animations, including the opening quilt, bubble and guide,
			// before building the role and the walker.
			playerRelease();
			player3 = new L9Object("tbl/role" + (roleIndex + 1), 75, 675);
			player3.setAnimation(0);
			player3.setLoopOffSet(-1);
			player4 = new L9Object("tbl/roleWalk" + (roleIndex + 1), roleWalkX, roleWalkY);
			player4.setAnimation(1);
			player4.setLoopOffSet(-1);
		}else if(gameType == 4){
			gameType = 5;
        	createBootBox(roleName[roleIndex] + ":", "新的一天开始了!我要努力建造我的小镇!","我是要成为小镇镇长的人!");
			conversation = false;
		}else if(gameType == 6){
			gameType = 7;
			player4.setAnimation(0);
			isWalk = true;
		}
	}
	
	public void update(){
		if(player1 != null){
			player1.doAllFrame();
		}
		if(player2 != null){
			player2.doAllFrame();
		}
		if(gameType == 0){
			frame++;
			// After 21 updates the first line begins, and createBootBox then resets frame to 0.
			if(frame > 20){
				frame = 1;
				gameType = 1;
				createBootBox("大叔:", roleName[roleIndex] + "~早上好! 你在睡觉么?", "");
			}
		}else if(gameType < 7){
			if(player3 != null){
				player3.doAllFrame();
			}
			if(!conversation){
				frame++;
				if(frame > 1){
					if(current1 < dialogueNum1){
						current1++;
						frame = 0;
					}else if(current2 < dialogueNum2){
						current2++;
						frame = 0;
					}else if(current3 < dialogueNum3){
						current3++;
						frame = 0;
					}else{
						conversation = true;
						gameType++;
					}
				}
			}else{
				// Once typing is done, frame just cycles between 0 and 1 until fire.
				frame++;
				if(frame > 1){
					frame = 0;
				}
			}
		} else if (gameType == 7) {
			frame++;
			// This is always true after the increment, so the walker steps once per update.
			if (frame >= 1) {
				roleWalkX = roleWalkX - 6;
				roleWalkY = roleWalkY + 4;
				player4.setPosX(roleWalkX);
				player4.setPosY(roleWalkY);
				// From (780,480) this leg takes 30 steps to (600,600); the next takes 37 steps to
				// (378,452) and the last 27 steps to (216,560).
				if (roleWalkX <= 600) {
					gameType = 8;
				}
				frame = 0;
			}
		}else if(gameType == 8){
			frame++;
			if(frame >= 1){
				roleWalkX = roleWalkX -6;
				roleWalkY = roleWalkY -4;
				player4.setPosX(roleWalkX);
				player4.setPosY(roleWalkY);
				if(roleWalkX <= 380){
					gameType = 9;
				}
				frame = 0;
			}
		}else if(gameType == 9){
			frame++;
			if(frame >= 1){
				roleWalkX = roleWalkX -6;
				roleWalkY = roleWalkY +4;
				player4.setPosX(roleWalkX);
				player4.setPosY(roleWalkY);
				if(roleWalkX <= 220){
					// This is reported once, because gameType 10 matches no branch and afterwards
					// only the walker animation keeps running.
					logic.pupopSuccess(0);
					gameType = 10;
				}
				frame = 0;
			}
		}
		if(player4 != null){
			player4.doAllFrame();
		}
		
	}
	
	/**
	 * Each animation is marked done, unregistered from MSDateManager and nulled, so paint and
	 * update skip it.
	 */
	public void playerRelease(){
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
		if (player3 != null) {
			player3.removeDone();
			MSDateManager.getInstance().removeAnuDate(player3.getObjKey(), true);
			player3 = null;
		}
		if (player4 != null) {
			player4.removeDone();
			MSDateManager.getInstance().removeAnuDate(player4.getObjKey(), true);
			player4 = null;
		}
	}
	
	public void release(){
		noviceFrame.release(true);
		noviceFrame = null;
		playerRelease();
	}
}
