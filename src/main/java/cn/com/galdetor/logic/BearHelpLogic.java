/*
 * Shows a full-screen help image. Fire and exit both return to view 0, and release frees the
 * image.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.view.root.BaseView;

import javax.microedition.lcdui.Graphics;

public class BearHelpLogic extends ParentLogic{
    private MyImg bgImg;
    
    public BearHelpLogic(BaseView view) {
        super(view);
    }

    @Override
    public void init() {
        
    }

    @Override
    public void loadImage() {
        // The image is loaded here, so paint and release need loadImage to have run first.
        bgImg = new MyImg("bg/helpBg", 1);
    }

    @Override
    public void loadSprite() {
        
    }
    
    @Override
    public void updateAllObject() {
                
    }
    
    @Override
    public void paint(Graphics g) {
        bgImg.drawImage(g, 0, 0, 0);
    }
    
    @Override
    public void paintFullFlush(Graphics g) {
        
    }
    
    @Override
    public void paintLocalFlush(Graphics g) {
    }
    
    public void paintISObject(Graphics g) {
    }

    @Override
    public void paintLocalBackground(Graphics g) {
        
    }

    @Override
    public void doKeyNumOne() {
    }

    @Override
    public void doKeyNumTwo() {
        
    }
    
    @Override
    public void doUp() {
        
    }

    @Override
    public void doDown() {
        
    }

    @Override
    public void doLeft() {
        
    }

    @Override
    public void doRight() {
        
    }

    @Override
    public void doAction() {
        // Fire behaves like exit and goes back to view 0.
        getBaseView().setEnterWhichView((byte) 0);
        getBaseView().doEnter();        
    }
    
    @Override
    public boolean doExit() {
        getBaseView().setEnterWhichView((byte) 0);
        getBaseView().doEnter();        
       return true;
    }

    @Override
    public void release() {
        // bgImg is null afterwards, so a later paint would fail.
        bgImg.release();
        bgImg=null;
    }
}
