/*
 * Runs a farm tutorial. The first call to createNovice builds one Quarter, which shows a guide
 * sprite and types out two dialogue lines a character at a time. gameType acts as a step counter:
 * finishing or skipping the typing advances it, keyfire at step 1 loads the second message, and
 * keyfire at step 3 buys a chicken through the logic. The inner class uses the outer fields
 * noviceFrame, player1 and logic directly.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearFarmLogic;

import javax.microedition.lcdui.Graphics;

public class NoviceMulti {
	
	
	private BearFarmLogic logic;
	
	private int index;
	
	private MyImg noviceFrame;
	
	private L9Object player1;
	private L9Object player2;
	
	public Quarter qu;
	public void createNovice(BearFarmLogic logic,int index){
		this.logic=logic;
		this.index=index;
		// qu is reused on later calls, so calling createNovice again changes logic and index but
		// does not restart the dialogue.
		if (qu==null) {
			qu = new Quarter();
		}
	}

	public class Quarter {

		public Quarter() {
			init();
		}

		private String dialogue1;

		private String dialogue2;

		private int dialogueNum1;

		private int dialogueNum2;

		private int frame;
		
		private int gameType;
		
		private boolean conversation;
		
	    /* !< 当前显示字符的索引  */
		private int current1;
		private int current2;
		
		
		private void init() {
			noviceFrame=new MyImg("dialogFrame/noviceFrame");
			
			player1 = new L9Object("tbl/guide", 100, 722);
			player1.setAnimation(1);
			player1.setLoopOffSet(-1);
			
			createBootBox("恭喜开垦农场，在这里可以点击任意土地购买牲畜", "和种子！收获的农作物可卖掉或做蛋糕哦！");
			
		}
		
		public void paint(Graphics g){
			if (player1!=null) {
				player1.paintFrame(g);
			}
			// The dialogue box is hidden once gameType reaches 5, while the guide sprite keeps
			// drawing.
			if (gameType!=5) {
				g.setColor(0x000000);
				g.setFont(GameConsts.font_M);
				noviceFrame.drawImage(g, 200, 540, 0);
				logic.drawString(g, "大叔:", 240, 550, 0);
				g.setColor(0x000000);
				g.setFont(GameConsts.font_N);
				// current1 and current2 limit how much of each line is drawn, which gives the
				// typing effect.
				logic.drawSubstring(g, dialogue1, 0, current1, 350, 560, 0);
				logic.drawSubstring(g, dialogue2, 0, current2, 350, 600, 0);
			}
		}
		
		/** 
		 * 创建聊天框
		 * @param dialogue1 要滚动显示的文字 
		 * @param dialogue2 
		 */ 
		private void createBootBox(String dialogue1, String dialogue2) {
			
			// Null or empty text keeps the previous first line and its length. The second line's
			// count is reset to 0, so an empty second line draws nothing, as in the call at step
			// 2.
			this.current1 = 0;
			if (dialogue1!=null && dialogue1.length()>0) {
				this.dialogue1 = dialogue1;
				this.dialogueNum1 = this.dialogue1.length();
			}
			this.current2 = 0;
			this.dialogueNum2 = 0;
			if (dialogue2!=null && dialogue2.length()>0) {
				this.dialogue2 = dialogue2;
				this.dialogueNum2 = this.dialogue2.length();
			}
			this.frame = 0;
		}
		//更新对话框文字
		public void update(){
			
			if (player1!=null) {
				player1.doAllFrame();
			}
		
		    if (!conversation) {
	            frame++;
	            // One character is added every two updates, and the first line finishes before the
	            // second begins; for example, lines of 20 and 18 characters take about 76 updates.
	            if(frame>1){
	            	if(current1 < dialogueNum1){//第一行没显示完时
		    			current1++;
		    			frame = 0;
		    		}else if(current2 < dialogueNum2){//第一行显示完成时
		    			current2++;
		    			frame = 0;
		    		}else{
		    			// When both lines are fully shown, the step advances once, and later
		    			// updates only cycle the frame counter.
		    			conversation=true;
		    			gameType++;
		    		}
	            }
	        }else{
	        	frame++;
	            if(frame>1){
	        	   frame = 0;
	            }
	        }
		}
		
		public void keyfire(){
			// At steps 0, 2 and 6, a press during typing shows both lines in full and advances the
			// step, the same as finishing. A press after the text is complete does nothing at
			// these steps.
			if (gameType==0||gameType==2||gameType==6) {
	           	if (!conversation) {		
	   		    	current1 = dialogueNum1;
	   		    	current2 = dialogueNum2;
	   		    	conversation=true;
	   		    	gameType++;
	   		    	return;
	   		    }
	        }
			else if (gameType==1) {
				// Step 1 is reached after the first message completes; this loads the next message
				// and restarts the typing, which ends at step 3.
				gameType=2;
				createBootBox("现在你先养只鸡", "");
				conversation=false;
			}
			else if (gameType==3) {
				logic.buyChicken();
			}
			
			
		}
		
		public void release(){
			noviceFrame.release(true);
			noviceFrame=null;
	        // player1 must still be set here, since it is used without a null check.
	        player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
	        player1=null;
		}
	}
	
	
	public void release(){
		if (qu!=null) {
			qu.release();
			qu=null;
		}
	}
}
