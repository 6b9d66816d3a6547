/*
 * A mining worker that switches between random animations on a frame timer until its level time
 * runs out, then plays a finished animation and can show a gold reward. update() turns frames into
 * seconds using L9Config.appFps, picks hold times and actions at random, and flips the facing flag
 * by x position ranges. Paint draws the sprite with a countdown bar and the remaining minutes and
 * seconds above it, and PaintGold draws the reward once mining has finished. setAction offsets the
 * sprite animation by one from the stored action.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.PubToolKit;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class Miner {
    /** 金币图片Y坐标 */
	private int goldy = 550;
	/** 记录程序帧时间 */
	private int frameCount = 0;
	/** 记录程序秒时间 */
	private int secondCount = 0;
	/** 移动方向 */
	private int direction = 0;
	/** 移动时间 */
	private int gotime = 0;
	/** 状态保持时间 */
	private int holdtime = 0;
	/** 上次切换状态时的时间 */
	private int recordtime = 0;
	/** 挖矿结束标记 */
	private boolean finished = false;
	/** 朝向标记 */
	private boolean state = true;
	/** 是否在起始区域 */
	private boolean atfirst = true;

	private int x;
	private int y;
	private int index;
	
	private L9Object minerObject;
	private MyImg progress;
	private MyImg timeNum;
	private MyImg goldImg;
	
	/** 状态 */
	private int action;
	
	/**
	 * Mining length in seconds; the constructor keeps it in the range 0 to 600.
	 */
	private long leveltime;

	public Miner() {
		
	}
	
	public Miner(String path,int x,int y,int action,int index,boolean finished,long leveltime) {
		this.x=x;
		this.y=y;
		this.index=index;
		this.action=action;
		this.finished=finished;
		this.leveltime=leveltime;
		
        // Out-of-range values become 0; for example, 700 becomes 0. With 0, the first update ends
        // mining, because secondCount also starts at 0.
        if (this.leveltime>600||this.leveltime<0) {
        	this.leveltime= 0;
		}
		minerObject= new L9Object(path, x,y);
		minerObject.setLoopOffSet(-1);
		minerObject.setAnimation(action);
		// The constructor sets the animation to action itself, without the +1 offset that
		// setAction applies.
		minerObject.setNextFrameTime(2);
        direction = L9Util.getRandomInt(2);
		// Direction 0 faces the sprite with state false, and any other value faces it with state
		// true.
		if (direction==0) {
			state =false;
		}else {
			state=true;
		}
		
		progress = new MyImg("exploitation/progress");
		timeNum = new MyImg("exploitation/timeNum");
		
		goldImg=new MyImg("exploitation/tk_gold");
	}
	
	//资源释放
	public void release(){
		progress.release();
		progress=null;
		
		timeNum.release();
		timeNum=null;
		
		goldImg.release();
		goldImg=null;
		
		if (minerObject!=null) {
			minerObject.removeDone();
			MSDateManager.getInstance().removeAnuDate(minerObject.getObjKey(), true);
			minerObject=null;
		}
	}
	
	public void update(){
		//L9Object类动画更新
		minerObject.doAllFrame();
		//记录动画帧时间
		frameCount++;
		//程序帧时间达到程序运行帧数   
		if (frameCount==L9Config.appFps) {
			// Every appFps frames count as one second, and seconds stop adding up once mining has
			// finished.
			frameCount=0;
			//未结束时累记秒
			if (!isFinished()) {
				secondCount=secondCount+1;
			}
		}
		//挖矿时间到
		if (leveltime==secondCount&&!isFinished()) {
			// gotime is reset to 0 so that the finished branch below starts animation 2 on the
			// next update.
			finished=true;
			gotime=0;
			setState(false);
		}
		//挖矿未结束
		if (!finished) {
			//当前状态的累记时间
			gotime=gotime+1;
			//动画开始播放
			if (gotime==1) {
				//随机出保持时间
				holdtime=L9Util.getRandomInt(12)+6;
				// On the first unfinished frame the miner starts action 0. holdtime counts update
				// calls, not seconds.
				setAction(0);
				recordtime=gotime;
			}
			//保持时间到，随机切换到另一个状态
			else if (gotime==recordtime+holdtime) {
				// When the hold runs out, a new action is drawn at random and the timer restarts
				// from the current gotime.
				action=L9Util.getRandomInt(2);
				//切换动画帧
				setAction(action);
				//重新记录时间
				recordtime=gotime;
				if (atfirst) {
					// While in the first region, a miner between x 480 and 530 is forced back to
					// action 0.
					if (getX()>=480&&getX()<=530) {
						action=0;
						setAction(action);
					}
					// Action 1 holds far longer than action 0, with a base of 48 frames against 3.
					if (action==1) {
						//重新设定保持时间
						holdtime=L9Util.getRandomInt(12)+48;
					}
					else if (action==0) {
						//重新设定保持时间
						holdtime=L9Util.getRandomInt(12)+3;
						//根据位置判断朝向或区域
						if (getX()<=250) {
							// At x 250 or less the miner is turned to face state true; at x 444 or
							// more it leaves the first region.
							setState(true);
						}
						else if (getX()>=444) {
							setAtfirst(false);
						}
					}
				}
				else if(!atfirst){
					if (action==1) {
						state=true;
						//重新设定保持时间
						holdtime=L9Util.getRandomInt(12)+48; 
					}
					else if (action==0){
						//重新设定保持时间
					holdtime=L9Util.getRandomInt(6)+3;
					}
					// Once x is back at 444 or less, the miner counts as being in the first region
					// again.
					if (getX()<=444) {
						setAtfirst(true);
					}
				}
				
				//随机行走方向
				direction=L9Util.getRandomInt(2);
				//根据方向和x坐标设置朝向
				if (direction==0&&getX()>=250&&getX() < 565) {
					state=false;
				}
				else if (direction==0&&getX()>=565) {
					state=false;
				}
				else if (direction==1) {
					state=true;
				}
			}
		}
		//挖矿结束
		else if (isFinished()&&gotime==0) {
			setAction(2);
			// Setting gotime to -1 makes the finished animation start only once rather than on
			// every update.
			gotime=-1;
		}
	}
	
	public void Paint(Graphics g){
		// The facing flag is applied on each paint, so changes made in update show on the next
		// draw.
		minerObject.setTrans(state);
		minerObject.paintFrame(g);
		// The progress image holds two halves stacked one above the other. The bottom half is
		// drawn at full width as the track, and the top half is cut to the remaining share. For
		// example, with width 100, leveltime 60 and 30 seconds gone, it is 100*30/61 = 49 pixels.
		// The +1 avoids dividing by zero when leveltime is 0.
		progress.drawRegion(g, 0, ImageFactory.getHeight(progress.getImg())/2, ImageFactory.getWidth(progress.getImg()),ImageFactory.getHeight(progress.getImg())/2, 0, getX(), getY()-100, Graphics.HCENTER | Graphics.VCENTER);
		progress.drawRegion(g, 0, 0,
				(int)(ImageFactory.getWidth(progress.getImg())*(getLeveltime()-secondCount)/(getLeveltime()+1)),ImageFactory.getHeight(progress.getImg())/2,
				0, getX(), getY()-100, Graphics.HCENTER | Graphics.VCENTER);
		// Remaining seconds are split into minutes and seconds; for example, 125 left draws 2 and
		// 5.
		PubToolKit.drawNum(g, (int)((getLeveltime() - secondCount)/60), (int)((getLeveltime() - secondCount)%60),timeNum, getX(),getY()-110 , 0, Graphics.HCENTER | Graphics.VCENTER, true);
	}

	public void PaintGold(Graphics g){
		if (isFinished()) {
				
				// Gold icons are spaced 150 pixels apart by index, starting at x 360, and the
				// amount shown is always the fixed text 20.
				goldImg.drawImage(g, 360+index* 150, goldy, Graphics.VCENTER | Graphics.HCENTER);
				
				L9Util.drawStringNum(g, "20", timeNum, 360+index* 150, goldy + 15, 0, Graphics.VCENTER | Graphics.HCENTER);
				
		}
		
	}
	
	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		// Actions 0, 1 and 2 map to sprite animations 1, 2 and 3.
		minerObject.setAnimation(action+1);
		this.action = action;
	}

	public boolean isState() {
	    return state;
    }

	public void setState(boolean state) {
	    this.state = state;
    }

	public int getX() {
	    return x;
    }

	public void setX(int x) {
		// The sprite is moved along with the stored coordinate, since Paint places the bar and
		// timer from getX and getY.
		minerObject.setPosX(x);
	    this.x = x;
    }

	public int getY() {
	    return y;
    }

	public void setY(int y) {
		minerObject.setPosY(y);
	    this.y = y;
    }

	public int getDirection() {
	    return direction;
    }

	public void setDirection(int direction) {
	    this.direction = direction;
    }

	public boolean isFinished() {
	    return finished;
    }

	public void setFinished(boolean finished) {
	    this.finished = finished;
    }

	public int getSecondCount() {
	    return secondCount;
    }

	public void setSecondCount(int secondCount) {
	    this.secondCount = secondCount;
    }

	public int getGoldy() {
	    return goldy;
    }

	public void setGoldy(int goldy) {
	    this.goldy = goldy;
    }

	public long getLeveltime() {
	    return leveltime;
    }

	public void setLeveltime(long leveltime) {
	    this.leveltime = leveltime;
    }

	public boolean isAtfirst() {
	    return atfirst;
    }

	public void setAtfirst(boolean atfirst) {
	    this.atfirst = atfirst;
    }
	
}
