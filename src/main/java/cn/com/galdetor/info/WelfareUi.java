/*
 * Shows a reward notice: a dialog background, a fixed message drawn through the logic, and a
 * single confirm button. keyFire and update do nothing here, and Release frees both images.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearGoFishingLogic;

import javax.microedition.lcdui.Graphics;

public class WelfareUi {
	private MyImg diaBg;
	private MyImg but;
	BearGoFishingLogic logic;
	
	public WelfareUi(BearGoFishingLogic logic){
		this.logic = logic;
		
		init();
	}
	
	public void init(){
		diaBg = new MyImg("dialog/bg_buy");
		but = new MyImg("dialog/sure0");
	}
	
	public void paint(Graphics g){
		diaBg.drawImage(g, 640, 320, 3);
	 	g.setColor(0x000000);
	 	g.setFont(GameConsts.font_N);
		logic.drawString(g, "首次进入钓鱼场,奖励 钻石*10", 470, 300, 0);
		but.drawImage(g, 640, 420, 3);
	}
	
	public void keyFire(){
		
	}
	
	public void update(){
		
	}
	
	public void Release(){
	   diaBg.release(true);
	   diaBg = null;
	   but.release(true);
	   but = null;
	}
}
