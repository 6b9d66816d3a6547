/*
 * Leaves every screen hook empty except three: a full flush only calls updateFlushScreenState with
 * 0, release delegates to releaseOther from ParentLogic, and doExit returns true.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

public class BreedDragonLogic extends ParentLogic {
    public BreedDragonLogic(BaseView baseView) {
        super(baseView);
    }

    public void init() {
    }

    public void loadImage() {
    }

    public void loadSprite() {
    }

    public void paintFullFlush(Graphics g) {
        updateFlushScreenState((byte) 0);
    }

    public void updateAllObject() {
    }

    public void paintBg(Graphics g) {
    }

    public void paintLocalBackground(Graphics g) {
    }

    public void paintLocalFlush(Graphics g) {
    }

    public void doUp() {
    }

    public void doLeft() {
    }

    public void doDown() {
    }

    public void doRight() {
    }

    /**
     * Unlike the rank and role screens, exit here neither picks nor enters another view.
     */
    public boolean doExit() {
        return true;
    }

    public void doAction() {
    }

    public void release() {
        releaseOther();
    }

}
