/*
 * A dialog over a gray backdrop that describes one miner type and lets the player buy it or
 * upgrade it. The miner picture is chosen by the type parsed from typeStr, and the frame behind it
 * is chosen by level, one of five. keyLeft and keyRight set index to 0 for buy or 1 for cancel,
 * and keyFire acts on that index. update advances the blink counter, and Release frees every
 * image.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearMiningLogic;

import javax.microedition.lcdui.Graphics;

public class MiningRoleUi{
	private BearMiningLogic  logic;
	private int money;
	private int index;
	private int frame;
	
	private int type;
	
	private MyImg bg_gray;
	private MyImg bg_buy;
	private MyImg miners;
	private MyImg[] minersBg;
	// 按钮数组
	private MyImg[] btn;
	private MyImg[] btn_sure;
	private MyImg[] btn_buy;
	private MyImg[] btn_concel;
	private String typeStr;
	private String description;
	private int level;
	/**
	 * When set, the dialog shows only one confirm button and a smaller font instead of the buy and
	 * cancel pair.
	 */
	private boolean isFirst;
	/**
	 * Selects the upgrade path in keyFire instead of the purchase path.
	 */
	private boolean isupLevel;//升级
	
	public MiningRoleUi(BearMiningLogic logic,int money,int index, String typeStr, String description
			, int level, boolean isFirst, boolean isupLevel) {
		this.logic=logic;
		this.typeStr=typeStr;
		this.description=description;
		this.level=level;
		this.isFirst=isFirst;
		this.isupLevel=isupLevel;
		
		// typeStr must be a decimal integer, or parseInt throws NumberFormatException before any
		// image is loaded.
		this.type = Integer.parseInt(this.typeStr);
		init();
	}
	
	public void init(){
		bg_gray = new MyImg("warehouse/gray_bg");
		bg_buy = new MyImg("dialog/bg_buy");
		
		// 按钮
		this.btn = new MyImg[2];
		this.btn_sure = new MyImg[2];
		this.btn_buy = new MyImg[2];
		this.btn_concel = new MyImg[2];
		// Each button has two image variants, numbered 0 and 1, that paint picks between.
		for (int i = 0; i < this.btn.length; i++) {
			btn[i] = new MyImg("ui/btn" + (i + 1));
			btn_sure[i] = new MyImg("dialog/sure" + i);
			btn_buy[i] = new MyImg("dialog/buy" + i);
			btn_concel[i] = new MyImg("dialog/concel" + i);
		}
		this.minersBg = new MyImg[5];
		for (int i = 0;i<minersBg.length;i++){
			minersBg[i] = new MyImg("exploitation/xk"+i);
		}
		// level must be 0 to 4, because paint uses it to index these five frames.
		miners = new MyImg("exploitation/pic"+type);
	}

	public void paint(Graphics g) {
		bg_gray.drawImage(g, 640, 360, 3);//灰色背景
		
			bg_buy.drawImage(g, 640, 360, 3);
			if(isFirst){
				//文字说明
				L9Util.drawString(description, 580, 322, 240, GameConsts.font_N, 0, g);
				
				this.minersBg[level].drawImage(g, 510, 350, 3);
				this.miners.drawImage(g, 510, 350, 3);
				btn_sure[0].drawImage(g, 510, 428, 3);
				
			}else{
				//文字说明
				L9Util.drawString(description, 580, 322, 240, GameConsts.font_M, 0, g);
				
				this.minersBg[level].drawImage(g, 510, 380, 3);
				this.miners.drawImage(g, 510, 380, 3);
				
				// The buy button draws the variant named by index and the cancel button draws the
				// other one, so the two always differ; for example, at index 0, buy0 blinks and
				// concel1 is still.
				L9Util.drawBlinkBut(g, btn_buy[index], 520, 548, index==0, frame);// 购买
				L9Util.drawBlinkBut(g, btn_concel[index==0?1:0], 760, 548, index==1, frame);// 取消
				
			}
		
	}
	
	//消息分发
	public void keyFire() {
		// The upgrade raises the stored mining level for this type by one before calling the
		// logic; only index 0 acts on either path.
		if (isupLevel) {
			if (this.index == 0) {
				GameConsts.setMiningLevel(type, GameConsts.getMiningLevel()[type] + 1);
				logic.upgradeMiner();
			}
		}
		else{
			// Prints the type and the current selection to standard output.
			System.out.println("type:"+type+"    index="+index);
			// Type 0 never adds a miner, even when buy is selected.
			if (this.type!=0) {
				if (this.index == 0) {
					logic.addMiner(this.type);
				} 
			}
			
		}
		
	}
	//左键
	public void keyLeft() {
		// index starts at 0, so buy is selected until the player presses right.
		this.index = 0;
	}
	//右键
	public void keyRight() {
		this.index = 1;
	}
	public void keyNum0() {
		
	}

	public void update() {
		
		frame++;
		// The wrap keeps the blink counter from growing without bound.
		if (frame > 100000) {
			frame =0;
		}
	}
	
	/**
	 * Every image is released and set to null, so paint must not run after this.
	 */
	public void Release() {
		bg_gray.release(true);
		bg_gray=null;
		bg_buy.release(true);
		bg_buy=null;
		miners.release(true);
		miners=null;
		for(int i=0;i<btn.length;i++){
			btn[i].release(true);
			btn[i]=null;
		}
		btn=null;
		for(int i=0;i<btn_sure.length;i++){
			btn_sure[i].release(true);
			btn_sure[i]=null;
		}
		this.btn_sure=null;
		for(int i=0;i<btn_buy.length;i++){
			btn_buy[i].release(true);
			this.btn_buy[i]=null;
		}
		this.btn_buy=null;
		for(int i=0;i<btn_concel.length;i++){
			btn_concel[i].release(true);
			btn_concel[i]=null;
		}
		this.btn_concel=null;
		for (int i=0;i<minersBg.length;i++){
			minersBg[i].release(true);
			minersBg[i]=null;
		}
		this.minersBg=null;
	}
	
}
