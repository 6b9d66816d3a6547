/*
 * Draws a victory panel that shows the level and score as num3 digit images, with two blinking
 * buttons below. The selected index decides what keyFire does: 0 moves to the next pass through
 * the logic, and 1 exits. update increments the blink frame. Release frees every image, and paint
 * would fail if it ran after that.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearGoFishingLogic;

import javax.microedition.lcdui.Graphics;

public class VictoryUi {
	private BearGoFishingLogic logic;
	
	private MyImg victoryBg;
	private MyImg num3;
	private MyImg[] gfBut;
	private int score;	//分数
	private int level;	//等级
	private int index;
	private int guang;
	private int frame;
	public VictoryUi(BearGoFishingLogic logic, int level, int score, int guang){
		this.logic = logic;
		this.level = level;
		this.score = score;
		this.guang = guang+1;
		
		init();
	}
	
	public void init(){
		victoryBg = new MyImg("dialogFrame/victoryBg");
		num3 = new MyImg("ui/num3");
		
		gfBut = new MyImg[2];
		for(int i=0; i<gfBut.length; i++){
			gfBut[i] = new MyImg("dialogFrame/gfBut"+(i+1));
		}
	}
	
	public void paint(Graphics g){
		victoryBg.drawImage(g, 640, 320, 3);
		L9Util.drawStringNum(g, level + "", num3, 720, 320, 0, 3, 10);
		L9Util.drawStringNum(g, score + "", num3, 720, 385, 0, 3, 10);
		for(int i=0; i<gfBut.length; i++){
			if(i==index){
				L9Util.drawBlinkBut2(g, gfBut[i], 525+i*230, 480, true, frame);
			}else{
			  L9Util.drawBlinkBut2(g, gfBut[i], 525+i*230, 480, false, frame);
			}
		}
	}
	
	public void update(){
		frame++;
		if(frame > 100000){
			frame = 0;
		}
	}
	
	/**
	 * keyLeft only moves from button 1 to button 0, so it does nothing when the first button is
	 * already selected.
	 */
	public void keyLeft(){
		if(index == 1){
			index = 0;
		}
	}
	
	/**
	 * keyRight toggles between the buttons, so pressing it on the second button wraps back to the
	 * first.
	 */
	public void keyRight(){
		if(index == 1){
			index = 0;
		}else{
			index = 1;
		}
	}
	
	public void keyFire(){
		if(index == 0){
			logic.nextPass();
		}else{
			logic.exit();
		}
	}
	
	public void Release(){
	   victoryBg.release(true);
	   victoryBg = null;
	   num3.release(true);
	   num3 = null;
	   for(int i=0; i<gfBut.length; i++){
	   	gfBut[i].release(true);
	   	gfBut[i] = null;
		}
	   gfBut = null;
	}
	
	public void keyNum0(){
		
	}
}
