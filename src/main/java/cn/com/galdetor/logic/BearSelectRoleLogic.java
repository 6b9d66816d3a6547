/*
 * Runs the role selection screen: four role sprites, a finger pointer over the current role, a
 * casting animation per role and a novice guide shown first. loadSprite builds every sprite and
 * starts in guide mode; updateAllObject advances frames each tick and paint draws the background,
 * then the sprite layers chosen by noviceBoot. During the guide, left and right are ignored and
 * the action key steps through it; afterwards left and right cycle roleIndex and the action key
 * stores the role and enters view 4.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

/**
 * 角色选择页面逻辑。
 */
public class BearSelectRoleLogic extends ParentLogic {
    /**
     * Four selectable role sprites indexed like roleIndex; animation 0 marks the selected role and
     * animation 1 the others.
     */
    L9Object player[];
    L9Object player1;
    L9Object player2;
    L9Object player3;
    L9Object player4;
    L9Object player5;
    L9Object player6;
    L9Object player7;
    /**
     * One looping casting animation per role; only the one at roleIndex is advanced, and it is
     * drawn only after the guide ends.
     */
    L9Object casting[];

    private MyImg pickBg;
    /**
     * Finger x position for each role index, close to the role sprites' x positions 215, 500, 786
     * and 1060.
     */
    private int posX[] = {210, 500, 776, 1056};
    private int Tx[] = {110, 270, 200, 450, 413};
    private int Ty[] = {435, 435, 435, 410, 460};
    /**
     * Index of the highlighted role, kept in 0..3 by the wraparound in doLeft and doRight.
     */
    private int roleIndex;
    private boolean conversation;
    private int frame;
    private int gameType;
    private int noviceBoot; //1新手指导0没有
    private GameConsts gc;
    private int[] roleOpen;

    public BearSelectRoleLogic(BaseView baseView) {
        super(baseView);
    }

    public void loadImage() {
        pickBg = new MyImg("bg/pickBg", 1);
    }

    public void loadSprite() {
        gc = GameConsts.getInstance();
        roleOpen = GameConsts.getRoleOpen();
        pickBg = new MyImg("bg/pickBg", 1);

        // Every load starts in guide mode: the guide sprite player2 is drawn and the finger
        // player1 is hidden until noviceBoot drops to 0.
        noviceBoot = 1;
        // 加载tbl数据
        ParserTbl.getInstance().defineMedia("data/tbl/pick.tbl");
        ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");

        player = new L9Object[4];
        player[0] = new L9Object("tbl/role1", 215, 473);
        player[0].setAnimation(0);
        player[0].setLoopOffSet(-1);

        player[1] = new L9Object("tbl/role2", 500, 473);
        player[1].setAnimation(0);
        player[1].setLoopOffSet(-1);

        player[2] = new L9Object("tbl/role3", 786, 463);
        player[2].setAnimation(0);
        player[2].setLoopOffSet(-1);

        player[3] = new L9Object("tbl/role4", 1060, 466);
        player[3].setAnimation(0);
        player[3].setLoopOffSet(-1);

        player1 = new L9Object("tbl/finger", posX[1], 450);
        player1.setAnimation(0);
        player1.setLoopOffSet(-1);

        player2 = new L9Object("tbl/guide", 60, 725);
        player2.setAnimation(1);
        player2.setLoopOffSet(-1);

        player3 = new L9Object("tbl/casting", 644, 430);
        player3.setAnimation(0);
        player3.setLoopOffSet(1);
        player3.setNextFrameTime(3);

        casting = new L9Object[4];
        for (int i = 0; i < casting.length; i++) {
            // Names run casting4 to casting7, so casting[i] is the one shown when roleIndex is i.
            casting[i] = new L9Object("tbl/casting" + (i + 4), 644, 450);
            casting[i].setAnimation(1);
            casting[i].setLoopOffSet(-1);
        }
    }

    //判断是否 选择角色时的重复按键
    private boolean establishRepeat() {
        // During the guide every left or right press is swallowed.
        if (1 == noviceBoot) {
            return true;
        }
        // A set conversation flag consumes one press and is cleared, so only the following press
        // moves the selection.
        if (conversation) {
            conversation = false;
            return true;
        }
        return false;
    }

    public void updateAllObject() {
        if (null != player) {
            for (int i = 0; i < player.length; i++) {
                if (null != player[i])
                    player[i].doAllFrame();
            }
        }
        if (null != player1) {
            player1.doAllFrame();
        }
        if (null != player2) {
            player2.doAllFrame();
        }
        if (null != player3) {
            player3.doAllFrame();
            // When player3's first animation ends, it switches to the looping animation 1 with
            // frame time 0, the same state the first guide press sets in doAction.
            if (player3.isPlayEnd()) {
                player3.setAnimation(1);
                player3.setLoopOffSet(-1);
                player3.setNextFrameTime(0);
            }
        }
        if (null != casting[roleIndex]) {
            casting[roleIndex].doAllFrame();
        }

        // With conversation set, frame counts up and the flag clears once frame exceeds 1;
        // otherwise frame just cycles 0, 1, 0, 1.
        if (conversation) {
            frame++;
            if (frame > 1) {
                conversation = false;
            }
        } else {
            frame++;
            if (frame > 1) {
                frame = 0;
            }
        }

    }

    public void paint(Graphics g) {
        pickBg.drawImage(g, 0, 0, 0);
        playerPaint(g);
    }

    private void playerPaint(Graphics g) {
        // Draw order sets layering: player3, then the selected role's casting, then the role
        // sprites, then finger or guide on top.
        if (null != player3) {
            player3.paintFrame(g);
        }

        if (noviceBoot == 0) {
            if (null != casting[roleIndex]) {
                casting[roleIndex].paintFrame(g);
            }
        }

        if (null != player) {
            for (int i = 0; i < player.length; i++) {
                if (null != player[i])
                    player[i].paintFrame(g);
            }
        }

        if (null != player1 && noviceBoot == 0) {
            player1.paintFrame(g);
        }

        if (null != player2 && noviceBoot == 1) {
            player2.paintFrame(g);
        }

    }

    public void doAction() {
        // The guide takes two presses: the first switches player3 to its looping animation 1, the
        // second ends the guide.
        if (1 == noviceBoot) {
            if (player3 != null) {
                if (player3.getAnimation() == 0) {
                    System.out.println("222");
                    player3.setAnimation(1);
                    player3.setLoopOffSet(-1);
                    player3.setNextFrameTime(0);
                } else {
                    System.out.println("333");
                    // Ending the guide drops player3 and sets roleIndex to 3, so player[3 -
                    // roleIndex] is player[0]; roles 0, 1 and 2 get animation 1, player[3] keeps
                    // animation 0 as the selection, and the finger moves to posX[3], 1056.
                    player3.removeDone();
                    MSDateManager.getInstance().removeAnuDate(player3.getObjKey(), true);
                    player3 = null;
                    roleIndex = 3;
                    noviceBoot = 0; //新手指导完毕后 把 pick右移
                    gameType = 1;
                    player[1].setAnimation(1);
                    player[2].setAnimation(1);
                    player[3 - roleIndex].setAnimation(1);
                    player1.setPosX(posX[roleIndex]);
                }
            }
        } else {
            // Both branches store the role, save and enter view 4; a role whose flag is not 1 is
            // first unlocked through setRoleOpen.
            if (roleOpen[roleIndex] == 1) { //该动物已经被解锁了
                GameConsts.setRole(roleIndex);
                GameConsts.save();
                getBaseView().setEnterWhichView((byte) 4);
                getBaseView().doEnter();
            } else {
                GameConsts.setRoleOpen(roleIndex);  //将相应的动物解锁
                GameConsts.setRole(roleIndex);
                GameConsts.save();
                getBaseView().setEnterWhichView((byte) 4);
                getBaseView().doEnter();
            }
        }

    }

    public void doLeft() {
        if (establishRepeat()) return;

        // Wraps around: from 0 the selection moves to 3, otherwise to roleIndex - 1, for example 2
        // to 1; the old role gets animation 1 and the new one animation 0.
        if (roleIndex == 0) {
            player[roleIndex].setAnimation(1);
            roleIndex = 3;
            player[roleIndex].setAnimation(0);
        } else {
            player[roleIndex].setAnimation(1);
            --roleIndex;
            player[roleIndex].setAnimation(0);
        }
        player1.setPosX(posX[roleIndex]);
    }

    public void doRight() {

        if (establishRepeat()) return;

        // Mirror of doLeft: from 3 it wraps to 0, otherwise it moves to roleIndex + 1.
        if (roleIndex == 3) {
            player[roleIndex].setAnimation(1);
            roleIndex = 0;
            player[roleIndex].setAnimation(0);
        } else {
            player[roleIndex].setAnimation(1);
            ++roleIndex;
            player[roleIndex].setAnimation(0);
        }
        player1.setPosX(posX[roleIndex]);
    }

    public boolean doExit() {
        getBaseView().setEnterWhichView((byte) 0);
        getBaseView().doEnter();
        return true;
    }

    public void release() {
        pickBg.release();
        pickBg = null;

        // Each sprite is detached with removeDone, its entry removed from MSDateManager by its
        // object key, and the reference cleared; every sprite group below repeats these three
        // steps.
        if (null != player) {
            for (int i = 0; i < player.length; i++) {
                player[i].removeDone();
                MSDateManager.getInstance().removeAnuDate(player[i].getObjKey(), true);
                player[i] = null;
            }
        }
        player = null;
        if (null != player1) {
            player1.removeDone();
            MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
            player1 = null;
        }
        if (null != player2) {
            player2.removeDone();
            MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
            player2 = null;
        }
        if (null != player3) {
            player3.removeDone();
            MSDateManager.getInstance().removeAnuDate(player3.getObjKey(), true);
            player3 = null;
        }
        if (null != casting) {
            for (int j = 0; j < casting.length; j++) {
                casting[j].removeDone();
                MSDateManager.getInstance().removeAnuDate(casting[j].getObjKey(), true);
                casting[j] = null;
            }
        }
        casting = null;
    }

    public void init() {

    }

    public void paintFullFlush(Graphics g) {

    }

    public void paintLocalBackground(Graphics g) {

    }

    public void paintLocalFlush(Graphics g) {

    }

    public void paintISObject(Graphics g) {

    }

    public void doDown() {

    }

    public void doKeyNumOne() {

    }

    public void doKeyNumTwo() {

    }

    public void doUp() {
    }

}
