package cn.com.galdetor.libg;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * Drawing helpers in logical (1280x720) coordinates, and the asset loading the engine shares.
 */
public class L9Util {
	/** Messages already logged, so each missing asset or key is reported once. */
	private static final Set<String> logged = new HashSet<String>();

	/** A random number from 0 to n-1. */
	public static int getRandomInt(int n) {
		return PubToolKit.getRandomInt(n);
	}

	/**
	 * Draws s wrapped to width (PubToolKit.splitString), each line centred within width, lines
	 * one font height apart, starting at logical (x,y). Returns the y below the last line.
	 */
	public static int drawString(String s, int x, int y, int width, Font f, int color, Graphics g) {
		String[] lines;
		if (f.stringWidth(s) > width) {
			lines = PubToolKit.splitString(s, width, f);
		} else {
			lines = new String[] { s };
		}
		g.setColor(color);
		g.setFont(f);
		for (int i = 0; i < lines.length; i++) {
			ImageFactory.drawString(g, lines[i], x + width / 2 - f.stringWidth(lines[i]) / 2, y, 0);
			y += f.getHeight();
		}
		return y;
	}

	/**
	 * Draws s with the digit strip img of 11 equal cells: cell 0 is the separator (':' or '/'),
	 * cell d+1 is digit d.
	 */
	public static void drawStringNum(Graphics g, String s, MyImg img, int x, int y, int space,
			int anchor) {
		drawStringNum(g, s, img, x, y, space, anchor, 11);
	}

	/**
	 * Draws s with the digit strip img of cells equal cells: digit d is cell d + (cells - 10), any
	 * other character is cell 0 (so with 10 cells, cell d is digit d). The run of cells, space
	 * apart, is placed by anchor at logical (x,y): LEFT (or none), HCENTER or RIGHT, and TOP,
	 * VCENTER or BOTTOM.
	 */
	public static void drawStringNum(Graphics g, String s, MyImg img, int x, int y, int space,
			int anchor, int cells) {
		int cw = img.getWidth() / cells;
		int ch = img.getHeight();
		int n = s.length();
		int total = n * cw + (n - 1) * space;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= total / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= total;
		}
		int v = anchor & (Graphics.TOP | Graphics.VCENTER | Graphics.BOTTOM | Graphics.BASELINE);
		for (int i = 0; i < n; i++) {
			char c = s.charAt(i);
			int cell = (c >= '0' && c <= '9') ? c - '0' + cells - 10 : 0;
			img.drawRegion(g, cell * cw, 0, cw, ch, 0, x + i * (cw + space), y, Graphics.LEFT | v);
		}
	}

	/** As drawStringNum with a cell count. */
	public static void drawStringNum2(Graphics g, String s, MyImg img, int x, int y, int space,
			int anchor, int cells) {
		drawStringNum(g, s, img, x, y, space, anchor, cells);
	}

	/**
	 * A button drawn whole, centred at logical (x,y). When selected it is enlarged and blinks:
	 * 110% and 120% every other two frames.
	 */
	public static void drawBlinkBut(Graphics g, MyImg img, int x, int y, boolean selected,
			int frame) {
		drawButton(g, img, 0, img.getHeight(), x, y, selected, frame);
	}

	/**
	 * A two-state button: the image holds two equal halves stacked vertically, the top one
	 * selected and the bottom one normal. Centred at logical (x,y); when selected it blinks as in
	 * drawBlinkBut.
	 */
	public static void drawBlinkBut2(Graphics g, MyImg img, int x, int y, boolean selected,
			int frame) {
		int h = img.getHeight() / 2;
		drawButton(g, img, selected ? 0 : h, h, x, y, selected, frame);
	}

	private static void drawButton(Graphics g, MyImg img, int srcY, int h, int x, int y,
			boolean selected, int frame) {
		int w = img.getWidth();
		float scale = selected ? ((frame / 2) % 2 == 0 ? 1.1f : 1.2f) : 1f;
		g.drawRegion(img.getImg(), 0, srcY, w, h, 0, Math.round(x * ImageFactory.sx),
				Math.round(y * ImageFactory.sy), Graphics.HCENTER | Graphics.VCENTER,
				Math.round(w * scale * ImageFactory.sx), Math.round(h * scale * ImageFactory.sy));
	}

	/**
	 * The image in the asset path ("ui/x.png"; a leading "/" is dropped), or null if it can't be
	 * read (logged once per path).
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			logOnce("asset not loaded: " + path + " (" + e.getMessage() + ")");
			return null;
		}
	}

	/** Prints msg unless it was printed before. */
	static void logOnce(String msg) {
		synchronized (logged) {
			if (logged.add(msg)) {
				System.out.println(msg);
			}
		}
	}
}
