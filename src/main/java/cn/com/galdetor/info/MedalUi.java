/*
 * Shows a medal reward screen for one role: init() loads images chosen by the medal index, reads
 * gold and diamond amounts for that index from two tables, and starts a looping role sprite. The
 * caller drives update() and paint(g) each frame, calls keyFire() to pass the rewards to the
 * logic, and calls Release() once at the end. The frame counter advanced by update() drives both
 * the shine flicker and the blinking button.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;

import javax.microedition.lcdui.Graphics;

public class MedalUi {
	
	private ParentLogic logic;
	
	private int index;
	
	private int roleIndex;

	private int frame;
	
	private L9Object player1;
	
	private MyImg honorImg;
	private MyImg medalImg;
	private MyImg ribbonImg;
	
	private MyImg numImg;
	private MyImg[] shine;
	
	private MyImg goldImg;

	private int goldNum;
	private int diamondNum;
	
	/**
	 * Both tables are indexed by the medal index in init(), so index must be 0 to 4 or init()
	 * throws ArrayIndexOutOfBoundsException; for example, index 2 gives 15 diamonds and 50 gold.
	 */
	private int[] diamondList={5,10,15,20,25};
	private int[] goldList={10,30,50,100,200};
	
	private int type;
	
	private MyImg diamondImg;
	
	private MyImg butImg;
	
	public MedalUi(ParentLogic logic,int roleIndex,int index,int type){
		this.logic=logic;
		this.roleIndex=roleIndex;
		this.index=index;
		this.type=type;
		init();
	}
	
	public void init(){
		
		// Image names are one-based, so index 0 loads medal/honor1 and medal/medal1.
		honorImg=new MyImg("medal/honor"+(index+1));
		medalImg=new MyImg("medal/medal"+(index+1));
		ribbonImg=new MyImg("medal/ribbon");
		numImg = new MyImg("ui/num10");
		butImg= new MyImg("ui/btn1");
		diamondImg= new MyImg("medal/diamondIcon");
		goldImg= new MyImg("medal/goldIcon");
		
		shine = new MyImg[2];
		for (int i = 0; i < shine.length; i++) {
			shine[i] = new MyImg("medal/shine"+(i + 1));
		}
		
		goldNum=goldList[index];
		diamondNum=diamondList[index];
		
		player1 = new L9Object("tbl/role"+(roleIndex+1), 640, 360);
		player1.setAnimation(0);
		player1.setLoopOffSet(-1);
		
	}

	public void paint(Graphics g) {
		
		// (frame/2)%2 swaps the two shine images every two frames: frames 0 and 1 draw shine1, and
		// frames 2 and 3 draw shine2.
		shine[(frame/2)%2].drawImage(g, 640, 270, 3);
		if (player1!=null) {
			player1.paintFrame(g);
		}
		
		ribbonImg.drawImage(g, 640, 370, 3);
		medalImg.drawImage(g, 520, 360, 3);
		honorImg.drawImage(g, 670, 360, 3);
		
		goldImg.drawImage(g, 560, 420, 3);
		// The amount is turned into a digit string and drawn from the numImg digit strip, centred
		// at the given point.
		L9Util.drawStringNum(g, ""+goldNum, numImg, 605, 420, 0, Graphics.HCENTER | Graphics.VCENTER, 10);
		diamondImg.drawImage(g, 660, 420, 3);
		L9Util.drawStringNum(g, ""+diamondNum, numImg, 700, 420, 0, Graphics.HCENTER | Graphics.VCENTER, 10);
		
		// The blink state comes from the shared frame counter, so the button blinks in step with
		// the shine.
		L9Util.drawBlinkBut(g, butImg, 640, 480, true, frame);
		
	}
	
	public void keyFire(){
		
		// Passes the reward amounts fixed in init() to the logic, diamonds first and gold second.
		logic.endMedal(diamondNum, goldNum);
	}
	

	public void update() {
		
		if (player1!=null) {
			player1.doAllFrame();
		}
		
		frame++;
		// The wrap keeps the counter from growing without bound, and it resets the shine and blink
		// phase to its start.
		if (frame > 100000) {
			frame =0;
		}
	}

	/**
	 * Every image is released and set to null, so paint() must not be called after this; the
	 * sprite is also removed from MSDateManager under its own key.
	 */
	public void Release() {
		
		honorImg.release(true);
		honorImg=null;
		
		medalImg.release(true);
		medalImg=null;
		
		ribbonImg.release(true);
		ribbonImg=null;
		
		numImg.release(true);
		numImg=null;
		
		diamondImg.release(true);
		diamondImg=null;
		
		goldImg.release(true);
		goldImg=null;
		
		butImg.release(true);
		butImg=null;
		
		for (int i = 0; i < shine.length; i++) {
			shine[i].release(true);
			shine[i]=null;
		}
		shine=null;
		if (player1!=null) {
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
			player1 = null;
		}
	}

}
