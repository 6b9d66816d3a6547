/*
 * Runs the top display of a fishing round. The owner creates the inner UpUi once with a duration
 * in seconds, a rod index and a level, then calls update and paint each frame, and finally Release
 * to free its images. UpUi counts the round down in frames and scrolls a sea wave strip. It draws
 * the clock, the capture counts read from the shared logic object, the rod, the level, gold and
 * diamonds. When the countdown drops from positive to zero it calls gameEnd on that logic object.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.PubToolKit;
import cn.com.galdetor.logic.BearGoFishingLogic;

import javax.microedition.lcdui.Graphics;

public class goFishingUi {

    public UpUi upUi;
    private BearGoFishingLogic logic;
    
    public goFishingUi(BearGoFishingLogic logic){
        this.logic = logic;
    }
    
    /**
     * Only the first call builds a UpUi. Later calls are ignored until Release clears it, so a new
     * time, rod or level needs Release first.
     */
    public void createUpUi(int mTime, int rodIndex, int playLevelID) {
       if (upUi == null){
           upUi = new UpUi(mTime, rodIndex, playLevelID);
       }
    }
    
    public void updateUpUiRodIndex() {
    }
    
    
    public void update() {
        if(upUi != null) {
            upUi.update();
        }
    }
    
    public void paint(Graphics g) {
        if (upUi != null) {
            upUi.paint(g);
        }
    }
    
    public void Release(){
        if (upUi != null) {
            upUi.Release();
        }
        // Clearing the reference lets the next createUpUi build a fresh UpUi.
        upUi = null;
    }
    
    public class UpUi {
        private MyImg bgImg;
        private MyImg seaWaveImg;
        
        private MyImg[] numImg;
        private MyImg[] rodIcon;
        private MyImg[] rodName;
        
        private MyImg num3;
        private MyImg num4;
        private MyImg num7;

        private int time;
        /**
         * Remaining frames of the round; update subtracts one per call.
         */
        private int currentTime;
        private int rodIndex;
        private int level;
        /**
         * Horizontal offset of the wave strip, kept in 0..635 in steps of 5.
         */
        private int seaX;
        private int gold;
        private int diamond;

        public UpUi(int mTime, int rodIndex, int playLevelID) {
            bgImg = new MyImg("bg/fishBg", 1);
            seaWaveImg = new MyImg("goFishing/seaWave");
            numImg = new MyImg[2];
            for (int i = 0; i < numImg.length; i++) {
                numImg[i] = new MyImg("ui/num" + (i + 1));
            }
            rodIcon = new MyImg[3];
            for (int i = 0; i < rodIcon.length; i++) {
                rodIcon[i] = new MyImg("goFishing/rodIcon" + (i + 1));
            }
            rodName = new MyImg[3];
            for (int i = 0; i < rodName.length; i++) {
                rodName[i] = new MyImg("goFishing/rodName" + (i + 1));
            }
            num3 = new MyImg("ui/num" + 3);
            num4 = new MyImg("ui/num" + 4);
            num7 = new MyImg("ui/num" + 7);
            
            // Seconds become frames. For example, with appFps at 20, a 90 second round starts at
            // 1800.
            time = mTime * L9Config.appFps;
            currentTime = mTime * L9Config.appFps;
            this.rodIndex = rodIndex;
            level = playLevelID;
        }
        
        public void update() {
            // The positive guard means gameEnd runs only on the tick that reaches zero. A round
            // created with zero seconds never triggers it.
            if (currentTime > 0) {
                --currentTime;
                if (currentTime <= 0) {
                    currentTime = 0;
                    setGameEnd();
                }
            } 
            // The wave moves 5 pixels a tick and wraps at 640, the width paint uses. The copies
            // drawn at seaX - 640 and seaX + 640 fill the gaps on either side.
            seaX += 5;
            if (seaX >= 640) {
                seaX = 0;
            }
        }
        
        public void paint(Graphics g) {
            // Background first, then waves, then the counters, so later draws sit on top.
            bgImg.drawImage(g, 0, 0, 0);
            seaWaveImg.drawImage(g, seaX, 257, 0);
            seaWaveImg.drawImage(g, seaX - 640, 257, 0);
            seaWaveImg.drawImage(g, seaX + 640, 257, 0);
            paintTime(g);
            paintRod(g);
        }
        
        public void paintRod(Graphics g) {
            // rodIndex indexes three-element arrays, so it must stay within 0..2, including values
            // passed to setRodIndex.
            rodIcon[rodIndex].drawImage(g, 36, 27, 0);
            rodName[rodIndex].drawImage(g, 24, 74, 0);
            
            L9Util.drawStringNum(g, level + "", num3, 650, 45, 0, 3, 10);
            L9Util.drawStringNum(g, gold + "", num7, 866, 44, 0, 3, 10);
            L9Util.drawStringNum(g, diamond + "", num7, 1070, 44, 0, 3, 10);
        }

        public void paintTime(Graphics g) {
            int min = getMin();
            int second = getSecond();
            int mTime = getTime();
            // In the last ten seconds the clock switches from the ui/num1 digits to the ui/num2
            // digits.
            PubToolKit.drawNum(g, min, second, numImg[(mTime <= 10) ? 1 : 0],
                222, 44, 0, 6, true);
            PubToolKit.drawNum2(g, logic.newCapture, logic.totalCapture, num4,
                434, 44, 0, 6, true);
        }

        private int getTime() {
            return (currentTime / L9Config.appFps);
        }

        /**
         * Whole seconds left split into minutes and seconds. For example, 125 seconds gives 2
         * minutes and 5 seconds.
         */
        private int getMin() {
            return (currentTime / L9Config.appFps) / 60;
        }

        private int getSecond() {
            return (currentTime / L9Config.appFps) % 60;
        }
        
        public void setGameEnd() {
            // Hands the end of the round to the logic object that created this display.
            logic.gameEnd();
        }
        
        public int getRodIndex() {
            return rodIndex;
        }

        public void setRodIndex(int rodIndex) {
            this.rodIndex = rodIndex;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getDiamond() {
            return diamond;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }
        
        /**
         * Releases every image with release(true) and nulls each reference and array. The outer
         * Release then drops the UpUi itself.
         */
        public void Release(){
            bgImg.release(true);
            bgImg = null;
            seaWaveImg.release(true);
            seaWaveImg = null;
            num3.release(true);
            num3 = null;
            num4.release(true);
            num4 = null;
            num7.release(true);
            num7 = null;
            for (int i = 0; i < numImg.length; i++) {
                numImg[i].release(true);
                numImg[i] = null;
            }
            numImg = null;
            for (int i = 0; i < rodIcon.length; i++) {
                rodIcon[i].release(true);
                rodIcon[i] = null;
            }
            rodIcon = null;
            for (int i = 0; i < rodName.length; i++) {
                rodName[i].release(true);
                rodName[i] = null;
            }
            rodName = null;
        }
    }
}
