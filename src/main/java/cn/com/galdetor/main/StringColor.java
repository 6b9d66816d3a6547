package cn.com.galdetor.main;

import javax.microedition.lcdui.Font;

/**
 * One run of text drawn in one colour (0xRRGGBB) and font.
 */
public class StringColor {
	private final String string;
	private final int color;
	private final Font font;

	public StringColor(String string, int color, Font font) {
		this.string = string;
		this.color = color;
		this.font = font;
	}

	public String getString() {
		return string;
	}

	public int getColor() {
		return color;
	}

	public Font getFont() {
		return font;
	}
}
