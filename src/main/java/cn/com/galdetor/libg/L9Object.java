package cn.com.galdetor.libg;

import cn.com.galdetor.main.Main;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Graphics;

/**
 * An animated sprite. Its key is a media-table entry (ParserTbl) naming an animation file, an
 * image and an offset; the parsed data comes from MSDateManager. Positions are logical pixels.
 * It starts on animation 0, frame 0, looping forever. A key or file that can't be found is
 * logged once and plays as one empty frame of one tick.
 *
 * FORMAT of an animation file (.anu): UTF-8 text, fields separated by whitespace, blank lines
 * and lines starting with # skipped. Two kinds of line:
 *
 *     frame <id> <srcX> <srcY> <w> <h> <dx> <dy> [<srcX> <srcY> <w> <h> <dx> <dy> ...]
 *
 * one frame made of pieces of the image (source rect in image pixels), each drawn with its
 * top-left corner at (posX+dx, posY+dy); mirrored (setTrans(true)) it is drawn flipped at
 * (posX-dx-w, posY+dy).
 *
 *     anim <index> <frameId>[:<ticks>] ...
 *
 * animation number index: its frames in order, each held for ticks updates (default 1);
 * setNextFrameTime(t) with t > 0 holds every frame t updates instead. Example:
 *
 *     frame 0   0 0 96 128  -48 -128
 *     frame 1  96 0 96 128  -48 -128
 *     anim 0 0:2 1:2
 *     anim 1 1:3
 */
public class L9Object {
	/** Parsed animation file: anims[a][step] = pieces (srcX, srcY, w, h, dx, dy, ...). */
	static final class Data {
		final MyImg img;
		final int[][][] anims;
		final int[][] ticks;

		Data(MyImg img, int[][][] anims, int[][] ticks) {
			this.img = img;
			this.anims = anims;
			this.ticks = ticks;
		}
	}

	private static final int[][] NO_PIECES = { new int[0] };
	private static final int[] ONE_TICK = { 1 };
	private static final Data EMPTY = new Data(null, new int[0][][], new int[0][]);

	private final String key;
	private Data data;
	private int posX, posY;
	private int animation, frame, tick;
	private int loops = -1, left = -1;
	private int nextFrameTime;
	private boolean trans;
	private int[][] pieces;
	private int[] ticks;
	/** Set when a finite play count has been used up (the last frame is held). */
	public boolean isOver;

	public L9Object(String key, int x, int y) {
		this.key = key;
		this.posX = x;
		this.posY = y;
		data = MSDateManager.getInstance().getAnuDate(key);
		setAnimation(0);
	}

	/** Selects animation index and restarts it; the play count set before is kept. */
	public void setAnimation(int index) {
		animation = index;
		if (data != null && index >= 0 && index < data.anims.length
				&& data.anims[index] != null && data.anims[index].length > 0) {
			pieces = data.anims[index];
			ticks = data.ticks[index];
		} else {
			pieces = NO_PIECES;
			ticks = ONE_TICK;
		}
		frame = 0;
		tick = 0;
		left = loops;
		isOver = false;
	}

	public int getAnimation() {
		return animation;
	}

	/** Play count: -1 loops forever, n plays n times and then holds the last frame. */
	public void setLoopOffSet(int n) {
		loops = n;
		left = n;
		isOver = false;
	}

	/** Holds every frame t updates; 0 goes back to the file's times. */
	public void setNextFrameTime(int t) {
		nextFrameTime = t;
	}

	/** One update: steps the frame when its time is up. */
	public void doAllFrame() {
		if (data == null || isOver) {
			return;
		}
		if (++tick >= (nextFrameTime > 0 ? nextFrameTime : ticks[frame])) {
			tick = 0;
			if (++frame == pieces.length) {
				if (loops < 0 || --left > 0) {
					frame = 0;
				} else {
					frame = pieces.length - 1;
					isOver = true;
				}
			}
		}
	}

	public boolean isPlayEnd() {
		return isOver;
	}

	/** Draws the current frame at the position. */
	public void paintFrame(Graphics g) {
		if (data == null) {
			return;
		}
		int[] p = pieces[frame];
		for (int i = 0; i < p.length; i += 6) {
			int w = p[i + 2];
			if (trans) {
				data.img.drawRegion(g, p[i], p[i + 1], w, p[i + 3], 2, posX - p[i + 4] - w,
						posY + p[i + 5], Graphics.TOP | Graphics.LEFT);
			} else {
				data.img.drawRegion(g, p[i], p[i + 1], w, p[i + 3], 0, posX + p[i + 4],
						posY + p[i + 5], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	public void setPosX(int x) {
		posX = x;
	}

	public void setPosY(int y) {
		posY = y;
	}

	/** Mirrors horizontally about the position's x. */
	public void setTrans(boolean mirror) {
		trans = mirror;
	}

	/** Retires the object: it drops its data and no longer updates or draws. */
	public void removeDone() {
		data = null;
		pieces = NO_PIECES;
		ticks = ONE_TICK;
		frame = 0;
	}

	public String getObjKey() {
		return key;
	}

	/** Reads the data of key through the media table; EMPTY (logged) if key or file is missing. */
	static Data load(String key) {
		String[] entry = ParserTbl.getEntry(key);
		if (entry == null) {
			L9Util.logOnce("no media-table entry: " + key);
			return EMPTY;
		}
		String[] lines = Main.getMainInstance().getTxtDate(entry[0]);
		if (lines == null) {
			return EMPTY;
		}
		return parse(lines, new MyImg(entry[1]), Integer.parseInt(entry[2].trim()),
				Integer.parseInt(entry[3].trim()));
	}

	/** Parses the lines of an animation file; (ox, oy) is added to every piece. */
	static Data parse(String[] lines, MyImg img, int ox, int oy) {
		Map<Integer, int[]> frames = new HashMap<Integer, int[]>();
		Map<Integer, String[]> anims = new HashMap<Integer, String[]>();
		int max = -1;
		for (String line : lines) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\s+");
			if ("frame".equals(f[0])) {
				int[] p = new int[(f.length - 2) / 6 * 6];
				for (int j = 0; j < p.length; j++) {
					p[j] = Integer.parseInt(f[j + 2]);
				}
				for (int j = 0; j < p.length; j += 6) {
					p[j + 4] += ox;
					p[j + 5] += oy;
				}
				frames.put(Integer.valueOf(f[1]), p);
			} else if ("anim".equals(f[0])) {
				int index = Integer.parseInt(f[1]);
				anims.put(Integer.valueOf(index), f);
				max = Math.max(max, index);
			}
		}
		int[][][] a = new int[max + 1][][];
		int[][] t = new int[max + 1][];
		for (Map.Entry<Integer, String[]> e : anims.entrySet()) {
			String[] f = e.getValue();
			int index = e.getKey().intValue();
			a[index] = new int[f.length - 2][];
			t[index] = new int[f.length - 2];
			for (int s = 0; s < f.length - 2; s++) {
				String tok = f[s + 2];
				int c = tok.indexOf(':');
				int[] p = frames.get(Integer.valueOf(c < 0 ? tok : tok.substring(0, c)));
				a[index][s] = p == null ? NO_PIECES[0] : p;
				t[index][s] = c < 0 ? 1 : Integer.parseInt(tok.substring(c + 1));
			}
		}
		return new Data(img, a, t);
	}
}
