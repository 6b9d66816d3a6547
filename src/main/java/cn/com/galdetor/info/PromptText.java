/*
 * A floating honor-gain label that rises and then ends. update moves it up by steps that shrink
 * over time, and paint draws it at a scaled position until it has ended.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class PromptText {
	private String text;
	private int rise;
	private int frame;
	private boolean isEnd;
	private boolean isMany;
	
	
	public PromptText(int honor) {
		
		this.text="荣誉值+"+honor;
	}
	
	public void paint(Graphics g){
		if (!isEnd()) {
			g.setColor(0XFF0033);
			g.setFont(GameConsts.font_M);
			
			// Both coordinates are scaled by ImageFactory.sx and sy, and the text moves up from y
			// 260 as rise grows.
			g.drawString(text, (int)(ImageFactory.sx*600), (int)((260-rise)*ImageFactory.sy), 0);
		}
	}
	
	public void update(){
		
		if (!isEnd()) {
			// The steps are 5, then 4, then 3, then 2. rise goes 0 to 20 in 4 updates, to 40 in 5,
			// to 61 in 7, and past 70 at 71 in 5 more, so the label ends after 21 updates. isMany
			// is set on the first update where rise is 20.
			if (rise<20) {
				rise+=5;
			}
			else if(rise<40){
				if (!isMany()) {
					setMany(true);
				}
				rise+=4;
			}
			else if (rise<60) {	
				rise+=3;
				}
			else {	
				rise+=2;
				}
		}	
		if (rise>70) {
				setEnd(true);
			}
	}

	public String getText() {
	    return text;
    }
	public void setText(String text) {
	    this.text = text;
    }
	public boolean isEnd() {
	    return isEnd;
    }
    public void setEnd(boolean isEnd) {
    	this.isEnd = isEnd;
    }
	public boolean isMany() {
	    return isMany;
    }
	public void setMany(boolean isMany) {
	    this.isMany = isMany;
    }
}
