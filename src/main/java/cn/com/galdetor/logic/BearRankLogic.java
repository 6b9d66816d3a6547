/*
 * Shows the ranking screen as one full-screen background image and sends both the action key and
 * exit back to view 0 through the base view. The image is created in loadImage, drawn at the
 * origin by paint and freed by release, so paint needs loadImage to have run first.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

/**
 * 排行榜逻辑。
 */
public class BearRankLogic extends ParentLogic {
    private MyImg bgImg;

    public BearRankLogic(BaseView baseView) {
        super(baseView);
    }

    public void loadImage() {
        bgImg = new MyImg("bg/rankBg", 1);

    }

    public void loadSprite() {

    }

    public void init() {

    }

    public void paint(Graphics g) {
        bgImg.drawImage(g, 0, 0, 0);
    }

    public void paintFullFlush(Graphics g) {
    }

    public void paintLocalBackground(Graphics g) {
    }

    public void paintLocalFlush(Graphics g) {
    }

    public void updateAllObject() {
    }

    public void paintISObject(Graphics g) {
    }

    public void doAction() {
        // Sets the target view to 0, then doEnter moves there; doExit does the same and also
        // returns true.
        getBaseView().setEnterWhichView((byte) 0);
        getBaseView().doEnter();
    }

    public void doLeft() {

    }

    public void doRight() {

    }

    public boolean doExit() {
        getBaseView().setEnterWhichView((byte) 0);
        getBaseView().doEnter();
        return true;
    }

    public void release() {
        bgImg.release();
        bgImg = null;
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
