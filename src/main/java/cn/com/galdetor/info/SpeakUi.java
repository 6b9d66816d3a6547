/*
 * Shows a two-choice prompt: a background frame, one line of text and two blinking buttons.
 * keyLeft and keyRight select button 0 or 1. keyFire reports the choice to the logic, calling
 * pupopSuccess(2) for the first button and pupopFail(0) for the second. update advances the frame
 * count that drives the blinking, and Release frees the images, so paint must not run after it.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SpeakUi {
	private ParentLogic logic;
	
	private MyImg payBg;	
	private MyImg[] btn;
	protected Font strFont;
	private String speak;
	private int speakLength;
	private int type; 		//类型
	private int index;
	private int frame;
	public SpeakUi(ParentLogic logic, int type,String speak){
		this.logic = logic;
		this.type = type;
		this.speak = speak;
		
		init();
	}
	
	public void init(){
		payBg = new MyImg("dialogFrame/payBg");
		btn = new MyImg[2];
		for(int i=0; i<btn.length; i++){
			btn[i] = new MyImg("ui/btn"+(i+1));
		}
    strFont = Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_PLAIN,  Font.SIZE_LARGE); 
    speakLength = speak.length();
	}
	
	public void paint(Graphics g){
		payBg.drawImage(g, 640, 320, 3);
    g.setColor(0x000000);
    g.setFont(GameConsts.font_N);
		// The text moves left as it gets longer: x = 580 - length * 9, so a 20-character line
		// starts at x 400.
		logic.drawString(g, speak , 580 - speakLength * 9, 280, 0);
		for(int i=0; i<btn.length; i++){
			if(i==index){
				L9Util.drawBlinkBut(g, btn[i], 550+i*180, 400, true, frame);
			}else{
			  L9Util.drawBlinkBut(g, btn[i], 550+i*180, 400, false, frame);
			}
		}
	}
	
	public void keyLeft(){
		index = 0;
	}
	
	public void keyRight(){
		index = 1;
	}
	
	public void keyFire(){
		if(index == 0){
			logic.pupopSuccess(2);
		}else{
			logic.pupopFail(0);
		}
	}
	
	public void update(){
		frame++;
		// Wrapping the counter back to zero keeps it from growing without limit while the prompt
		// stays open.
		if(frame > 1000000){
			frame = 0;
		}
	}
	
	public void Release(){
	  payBg.release(true);
	  payBg = null;
	  for(int i=0; i<btn.length; i++){
	  	btn[i].release(true);
	  	btn[i] = null;
		}
	  btn = null;
	}
	
	public void keyNum0(){
		
	}
}
