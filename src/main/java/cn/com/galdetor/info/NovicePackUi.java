/*
 * A free gift pack dialog with two choice buttons, a shine sprite that marks the selected one, and
 * a guide sprite. index, 0 or 1, is the selection: it picks which half of each button image is
 * drawn, where the shine sits from shineX, and which value keyFire passes to the logic. update
 * animates both sprites, and Release frees the images and the sprites.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class NovicePackUi {
	
	private ParentLogic logic;
	
	private int index = 0;
	
	private MyImg freeFrame;
	
	private MyImg freeDialogue;
	//按钮
	private MyImg[] freeBut;	
	
	/**
	 * These x positions match the button centres drawn in paint, i*280+500, which gives 500 and
	 * 780.
	 */
	private int[] shineX=new int[]{500,780};
	
	public NovicePackUi(ParentLogic logic){
		this.logic=logic;
		init();
	}
	
	public void init(){
		this.freeFrame=new MyImg("dialogFrame/novecePackBox");
		this.freeDialogue=new MyImg("dialogFrame/freeDialogue");
		this.freeBut=new MyImg[2];
		for (int i = 0; i < freeBut.length; i++) {
			this.freeBut[i]=new MyImg("dialogFrame/freeBut"+(i+1));
		}
		player1 = new L9Object("tbl/shine", shineX[index], 445);
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);		
		
		player2 = new L9Object("tbl/guide", 180, 730);
		player2.setAnimation(1);
		player2.setLoopOffSet(-1);		
	}
	
	public void paint(Graphics g) {
		freeFrame.drawImage(g, 640, 320, 3);
		for (int i = 0; i < freeBut.length; i++) {
			// Each button image holds two halves stacked one above the other. The selected button
			// draws the top half, at offset 0, and the other button draws the bottom half,
			// starting at half the height.
			this.freeBut[i].drawRegion(g, 0, ImageFactory.getHeight(freeBut[i].getImg())*(i==index?0:1)/2, ImageFactory.getWidth(freeBut[i].getImg()),
									   ImageFactory.getHeight(freeBut[i].getImg())/2, 0,
									   i*280+500, 475, 3);
		}
		
		freeDialogue.drawImage(g, 180, 340, 3);
		//精灵绘画
		if (player1!=null) {
			player1.paintFrame(g);
		}
		if (player2!=null) {
			player2.paintFrame(g);
		}
	}
	
	public void keyLeft(){
		// keyLeft toggles between the two buttons, while keyRight only moves from 0 to 1.
		if (index==0) {
			index=1;
		}
		else{
			index=0;
		}
		if (player1!=null) {
			// The shine follows the selection by moving to the matching x position.
			player1.setPosX(shineX[index]);
		}
		
	}
	public void keyRight(){
		if (index==0) {
			index=1;
			if (player1!=null) {
				player1.setPosX(shineX[index]);
			}
		}
	}
	
	public void keyFire(){
		// The selected index is passed on as is: 0 for the first button and 1 for the second.
		if (index==0) {
			logic.pupopSuccess(0);
		}
		else{
			logic.pupopSuccess(1);
		}
	}
	
	
	public void Release() {
		this.freeFrame.release(true);
		this.freeFrame=null;
		this.freeDialogue.release(true);
		this.freeDialogue=null;
		for (int i = 0; i < freeBut.length; i++) {
		    this.freeBut[i].release(true);
		    this.freeBut[i]=null;
		}
		this.freeBut=null;
		// Both sprites are used without null checks, so Release must run only once.
		player1.removeDone();
		MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
        player1=null;
		player2.removeDone();
		MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
        player2=null;
		
	}
	
	public void update() {
		if (player1!=null) {
			player1.doAllFrame();
		}
		if (player2!=null) {
			player2.doAllFrame();
		}
	}

	public void keyNum0() {
		
	}
	

	L9Object player1;
	L9Object player2;
}
