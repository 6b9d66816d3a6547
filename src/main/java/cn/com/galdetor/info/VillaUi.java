/*
 * Plays short scripted scenes, with gameType acting as the state. State 1 walks the role sprite up
 * and to the right, state 2 shows the quilt and bubble animations, and states 3 and 4 walk up-left
 * and then down-left. Each scene ends by calling pupopSuccess on the logic. Enter states 1 and 3
 * through setGameType, because it also switches the walk animation and the mirroring. update must
 * run every tick to move the sprites and advance their frames.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class VillaUi {
	private L9Object player1;
	private L9Object player2;
	private L9Object player3;

	private int frame;
	private int roleWalkX;
	private int roleWalkY;
	private String[] roleName = {"熊二", "熊大", "光头强", "蹦蹦"};
	private int gameType;
	private ParentLogic logic;
	private int roleIndex;
	
	public VillaUi(ParentLogic logic, int roleIndex, int gameType){
		this.logic = logic;
		this.roleIndex = roleIndex;
		this.gameType = gameType;
		
		init();
	}
	
	/**
	 * All three sprites are created up front. The role walker starts at (600,600) with looping
	 * animation 1.
	 */
	private void init(){
		roleWalkX = 600;
		roleWalkY = 600;
		player1 = new L9Object("tbl/quilt", 804, 286);
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);
		player2 = new L9Object("tbl/bubble", 830, 240);
		player2.setAnimation(0);		
		player2.setLoopOffSet(-1);
		player3 = new L9Object("tbl/roleWalk"+(roleIndex+1), roleWalkX, roleWalkY);		
		player3.setAnimation(1);
		player3.setLoopOffSet(-1);
	}
	
	public void paint(Graphics g){
		// In state 2 only the quilt and bubble are drawn, so the walker is hidden during that
		// scene.
		if(gameType == 2){
			if(player1 != null){
				player1.paintFrame(g);
			}
			if(player2 != null){
				player2.paintFrame(g);
			}
		}else{
			if(player3 != null){
				player3.paintFrame(g);
			}			
		}
	}
	
	public void update(){
		if(player1 != null){
			player1.doAllFrame();
		}
		if(player2 != null){
			player2.doAllFrame();
		}
		if(player3 != null){
			player3.doAllFrame();
		}
		
		if(gameType == 1){			//向角色移动	
			frame++;
			// frame >= 1 holds on every call, so the sprite moves each tick. Starting at x 600, it
			// reaches 780 after 30 ticks while y falls from 600 to 480.
			if(frame >= 1){
				roleWalkX += 6;
				roleWalkY -= 4;
				player3.setPosX(roleWalkX);
				player3.setPosY(roleWalkY);
				if(roleWalkX >= 780){
					gameType = 2;
				}
				frame = 0;
			}
		}else if(gameType == 2){	//动画
			frame++;
			// After 20 ticks the walker returns to (600,600) with animation 1, unmirrored, and
			// then the success popup is raised.
			if(frame >= 20){
				roleWalkX = 600;
				roleWalkY = 600;
				player3.setAnimation(1);
				player3.setTrans(false);
				player3.setPosX(roleWalkX);
				player3.setPosY(roleWalkY);
				logic.pupopSuccess(2);
			}
		}else if(gameType == 3){		//向兔兔移动
			frame++;
			if(frame >= 1){
				roleWalkX -= 6;
				roleWalkY -= 4;
				player3.setPosX(roleWalkX);
				player3.setPosY(roleWalkY);
				if(roleWalkX <= 380){
					gameType = 4;
				}
				frame = 0;
			}
		}else if(gameType == 4){		//向房间中间移动
			frame++;
			if(frame >= 1){
				roleWalkX -= 6;
				roleWalkY += 4;
				player3.setPosX(roleWalkX);
				player3.setPosY(roleWalkY);
				// Reaching x 220 raises pupopSuccess(1) and sets state 5, which no branch handles,
				// so the sprite stops moving.
				if(roleWalkX <= 220){
					logic.pupopSuccess(1);
					gameType = 5;
				}
				frame = 0;
			}
		}
	}
	
	/**
	 * Each sprite's animation data is removed by its object key. The null checks make a second
	 * call harmless.
	 */
	public void release(){
		if(player1 != null){
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
			player1 = null;
		}
		if(player2 != null){
			player2.removeDone();
			MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
			player2 = null;
		}
		if(player3 != null){
			player3.removeDone();
			MSDateManager.getInstance().removeAnuDate(player3.getObjKey(), true);
			player3 = null;
		}
	}

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
		if(gameType == 1){
			player3.setAnimation(0);
			player3.setTrans(true);
		}else if(gameType == 3){
			player3.setAnimation(0);
			player3.setTrans(false);
		}
	}
	
	
}
