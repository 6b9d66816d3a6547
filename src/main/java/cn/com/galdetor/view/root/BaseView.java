/*
 * Base for game screens: a view holds the canvas, an optional parent view, a Controller and a
 * ParentLogic, and passes paint and update to that logic once loading is over. A view built with
 * isLoad set locks keys and shows a progress screen. init creates the logic, loads its images and
 * sprites, runs its setup and raises progress. When progress reaches 100, updateLoad unlocks keys
 * and frees the loading images, so later frames go to the logic. Static helpers wrap and colour
 * text, draw digits from a sprite, draw pulsing select boxes, step toward a point in fixed point,
 * split strings and make random numbers.
 */
package cn.com.galdetor.view.root;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.Const;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.ImageConst;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.main.Point;
import cn.com.galdetor.main.SpriteXConst;
import cn.com.galdetor.main.StringColor;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;
import tool.MathFP;
import tool.SpriteX;

/**
 * Subclasses supply the controller and the logic through the two abstract factory methods; the
 * rest of the screen life cycle is driven by paint, update, init and the OnDrop hooks.
 */
public abstract class BaseView implements Const, ImageConst ,SpriteXConst{
	private static final Random rd = new Random();
	private static int ID_COUNT;
	
	private int id;
	private boolean isLoad;
	private boolean isNeedLogic;
	private MainCanvas main;
	private BaseView parent;
	private boolean visiable;
	private ParentLogic logic;
	private Controller controller;
	public boolean isBrave = false;
	/**
	 * 是否需要向父视图传递事件
	 */
	private boolean disableParent;
	/**
	 * 进入当前view是从哪个view进入的
	 */
	private byte enterWhichView;
	/**
	 * Loading progress in percent, 0 to 100; paintLoad scales the bar by it and updateLoad ends
	 * loading when it reaches 100.
	 */
	private byte progress;
	private MyImg img_line;
	private MyImg loadBg;
	/**
	 * First frame number of each of the four loading animations; loadLoadImage adds 1 to 4 to one
	 * of them, so group 2 gives frames "load/9" to "load/12".
	 */
	private int[] index = { 0, 4, 8, 12 };
	private MyImg[] animation;
	private boolean isVague = false;
	private int view_x;
	private int view_y;
	/**
	 * @param isLoad 是否显示加载界面
	 * @param isNeedLogic 是否要做逻辑处理
	 */
	public BaseView(final MainCanvas main, boolean isLoad, boolean isNeedLogic) {
		this.main = main;
		visiable = true;
		// The controller is created before anything else because doLock below goes through it.
		// Since this runs inside the superclass constructor, a subclass's initController runs
		// before that subclass's own field initializers.
		setController(initController());
		// Ids come from a static counter shared by all views, so each instance gets the next
		// number in creation order.
		id = ID_COUNT++;
		this.isLoad = isLoad;// 是否启动加载线程
		this.isNeedLogic = isNeedLogic;// 是否要做输入处理,逻辑处理
		if (this.isLoad) {
			doLock(true);
			loadLoadImage();
		}
	}

	/**
	 * 初始化用户控制器，不要简单的实现为new Controller(view,parent)
	 * 
	 * @return
	 */
	public abstract Controller initController();

	/**
	 * 初始化BaseView所使用的逻辑
	 * 
	 * @return
	 */
	public abstract ParentLogic initParentLogic();

	/**
	 * Multiplies before dividing so that small times are not truncated to zero first; the result
	 * is Main.FPS frames per ten units of time.
	 */
	public static int getFPS(int time) {
		return time * Main.FPS / 10;
	}

	public boolean isFocus() {
		// True only while the canvas reports this exact view as the current one.
		return main.getViewNow().equals(this);
	}

	public String getName() {
		return getClass().getName();
	}

	public int getId() {
		return id;
	}

	public boolean isLoad() {
		return isLoad;
	}

	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

	public byte getEnterWhichView() {
		return enterWhichView;
	}

	public void setEnterWhichView(byte enterWhichView) {
		this.enterWhichView = enterWhichView;
	}

	public MainCanvas getMain() {
		return main;
	}
	
	public Main getContext(){
		return Main.getMainInstance();
	}
	
	public BaseView getParent() {
		return parent;
	}

	public void setParent(BaseView parent) {
		this.parent = parent;
	}

	public int getScreenWidth() {
		return Main.MAIN_WIDTH;
	}

	public int getScreenHeight() {
		return Main.MAIN_HEIGHT;
	}

	public static int getRandom(int range, int begin) {
		DragonKingsMidlet.random.setSeed(new Object().hashCode()
				+ System.currentTimeMillis());

		// 取得一个随机数
		return Math
				.abs(DragonKingsMidlet.random.nextInt()) % range + begin;
	}

	public static int getRandomNum(int range, int begin) {
		DragonKingsMidlet.random.setSeed(new Object().hashCode()
				+ System.currentTimeMillis());

		// 取得一个随机数
		return DragonKingsMidlet.random.nextInt() % range + begin;
	}

	public void setController(Controller controller) {
		this.controller = controller;
	}

	public final ParentLogic getLogic() {
		return logic;
	}

	public void setLogic(ParentLogic logic) {
		this.logic = logic;
	}

	public void paint(Graphics g) {
		if(!isNeedLogic()){
			return;
		}
		// While loading, only the progress screen is drawn; the logic may not exist yet because
		// init creates it.
		if(isLoad()){
			paintLoad(g);
		}else{
			if (getLogic() != null){
				getLogic().paint(g);
			}
		}
	}

	public void update() {
		if(!isNeedLogic()){
			return;
		}
		if(isLoad()){
			updateLoad();
		}else{
			if (getLogic() != null) {
				getLogic().update();
			}
		}
	}

	/**
	 * setLogic must come first, since every later step calls getLogic(). The increments add up to
	 * 85, then the 99 mark pins the bar before the sound load and the half-second pause, and the
	 * final call forces 100, which makes the next updateLoad leave loading mode.
	 */
	public void init() throws Exception {
		// 初始化逻辑
		setLogic(initParentLogic());
		addProgress((byte) 10, 0);
		getLogic().loadImage();
		addProgress((byte) 10, 0);
		addProgress((byte) 10, 0);
		addProgress((byte) 10, 0);
		getLogic().loadSprite();
		addProgress((byte) 10, 0);
		addProgress((byte) 10, 0);
		getLogic().init();
		addProgress((byte) 10, 0);
		addProgress((byte) 15, 0);
		addProgress((byte) 9, 99);
		loadSound();
		Thread.sleep(500L);
		addProgress((byte) 1, 100);
	}

	public abstract void OnDrop();

	/**
	 * The logic is released only when this view does logic work, but the reference is cleared
	 * either way.
	 */
	public void OnDropLogic() {
		if(isNeedLogic()){
			if (getLogic() != null) {
				getLogic().release();
			}
		}
		logic = null;
	}

	public void OnFoucs() {
		if (getLogic() != null) {
			getLogic().setFlushScreenState((byte) 0);
		}
	}

	public void OnLoaded() {

	}

	public final Controller getController() {
		return controller;
	}

	public abstract void doEnter();

	public void doLock(boolean isLock) {
		getController().setkeyLock(isLock);
	}

	public void doAction() {
	}

	public boolean isKey() {
		return false;
	}

	/**
	 * Returns null, not an empty array, for a null or empty input; otherwise the pieces are in
	 * order, as initwords splits them.
	 */
	public static String[] getStrings(String str, String separator) {
		if (str != null && !"".equals(str)) {
			java.util.Vector vector = new java.util.Vector();
			initwords(vector, str, separator);
			String[] strs = new String[vector.size()];
			for (int i = 0; i < strs.length; i++) {
				strs[i] = (String) vector.elementAt(i);
			}
			return strs;
		}
		return null;
	}

	public static String[] getStrings(String str) {
		return getStrings(str, "&");
	}

	public static String findInRegion(String src, String startMark, String end,
			int offset) {

		// Returns the text between the first startMark at or after offset and the next end after
		// it. Returns null if either one is missing.
		int start = src.indexOf(startMark, offset);
		if (start >= 0) {
			start += startMark.length();
			int end_position = src.indexOf(end, start);
			if (end_position >= 0) {
				return src.substring(start, end_position);
			}
		}
		return null;
	}
	
	/**
	 * separator must be non-empty: an empty one is found at the same index on every pass, so the
	 * loop would never end. Adjacent separators give empty pieces, and a trailing one adds
	 * nothing. For example, "a&&b&" yields "a", "", "b".
	 */
	public static void initwords(java.util.Vector vector, String str, String separator) {
		int starindex = 0;
		int stopindex = str.indexOf(separator);
		while (stopindex != -1) {
			vector.addElement(str.substring(starindex, stopindex));
			starindex = stopindex + separator.length();
			stopindex = str.indexOf(separator, starindex);
		}
		if (starindex < str.length()) {
			vector.addElement(str.substring(starindex, str.length()));
		}
	}
	
	public boolean isVisiable() {
		return visiable;
	}

	public void setVisiable(boolean visiable) {
		this.visiable = visiable;
	}

	public boolean NoController() {
		return false;
	}

	public boolean quickDrop() {
		return false;
	}

	public boolean needDrop() {
		return false;
	}

	public void loadTips() {
	}

	public void loadSound() {
	}

	public boolean isNeedLogic() {
		return isNeedLogic;
	}

	public void setNeedLogic(boolean isNeedLogic) {
		this.isNeedLogic = isNeedLogic;
	}

	/**
	 * Uses a default border thickness of 3.
	 */
	public void drawBoard(Graphics g,int color,int x,int y,int width,int height){
		drawBoard(g, color, x, y, width, height, 3);
	}
	/**
	 * Draws four filled strips just outside the rectangle; top and bottom are widened by
	 * boardWidth on each side to fill the corners. With x 10, width 20 and boardWidth 3, the top
	 * strip runs from x 7 for 26 pixels.
	 */
	public void drawBoard(Graphics g,int color,int x,int y,int width,int height,int boardWidth){
		g.setColor(color);
		g.fillRect(x-boardWidth, y-boardWidth, width+boardWidth*2, boardWidth);
		g.fillRect(x-boardWidth, y, boardWidth, height);
		g.fillRect(x+width, y, boardWidth, height);
		g.fillRect(x-boardWidth, y+height, width+boardWidth*2, boardWidth);
	}
	/**
	 * A string that fits and has no "&" is drawn whole. Otherwise each line is the longest piece
	 * narrower than maxwidth. With maxwidth 30 and 10-pixel characters, "abcdef" draws "ab", "cd",
	 * "ef", and the returned x is base_x + 20. Each line moves down by half the font height plus
	 * disty.
	 */
	public static Point drawLineString(Graphics g, int base_x, int base_y,
			int maxwidth, String s, int anchor, int disty) {
		int length = 0;
		int offset = 0;
		int display = 1;
		if (g.getFont().stringWidth(s) <= maxwidth && s.indexOf("&") == -1) {
			ImageFactory.drawString(g, s, base_x, base_y, anchor | Graphics.TOP);
			return new Point(g.getFont().stringWidth(s) + base_x, base_y
					+ ((g.getFont().getHeight() >> 1) + disty));
		} else {
			while (display <= s.length()) {
				length = g.getFont().stringWidth(
						s.substring(offset, display));
				while (length < maxwidth) {
					display += 1;
					if (display > s.length())
						break;
					length = g.getFont().stringWidth(
							s.substring(offset, display));
				}
				// The loop stopped one character past the piece that still fit, or past the end of
				// the string, so the drawn piece ends before display.
				int j = display - 1;
				ImageFactory.drawString(g, s.substring(offset, j), base_x, base_y,
						anchor | Graphics.TOP);
				base_y += (g.getFont().getHeight() >> 1) + disty;
				// Once the end is passed, offset stays on the last piece so the returned point
				// measures that piece.
				if (display <= s.length())
					offset = j;
			}
			return new Point(base_x
					+ g.getFont().stringWidth(
							s.substring(offset, display - 1)), base_y);
		}
	}

	/**
	 * 从某个位置开始画多行文本
	 * 
	 * @param g
	 * @param align_x
	 * @param base_x
	 * @param base_y
	 * @param maxwidth
	 * @param s
	 * @param anchor
	 * @param disty
	 */
	public static Point drawLineString(Graphics g, int align_x, int base_x,
			int base_y, int maxwidth, String s, int anchor, int disty) {
		int length = 0;
		int offset = 0;
		int display = 1;
		boolean flag = false;
		if (g.getFont().stringWidth(s) + base_x <= align_x + maxwidth
				&& s.indexOf("&") == -1) {
			ImageFactory.drawString(g, s, base_x, base_y, anchor | Graphics.TOP);
			return new Point(g.getFont().stringWidth(s) + base_x, base_y);
		} else {
			while (display <= s.length()) {
				length = g.getFont().stringWidth(
						s.substring(offset, display));
				while (length + base_x < align_x + maxwidth) {
					display += 1;
					if (display > s.length()) {
						// Reaching the end of the text marks the last piece, which must not move
						// the cursor to a new line.
						flag = true;
						break;
					}
					length = g.getFont().stringWidth(
							s.substring(offset, display));
				}
				int j = display - 1;
				ImageFactory.drawString(g, s.substring(offset, j), base_x, base_y,
						anchor | Graphics.TOP);
				if (!flag) {
					base_y += (g.getFont().getHeight() >> 1) + disty;
					base_x = align_x;
				}
				if (display <= s.length())
					offset = j;
			}
			return new Point(base_x
					+ g.getFont().stringWidth(
							s.substring(offset, display - 1)), base_y);
		}
	}

	/**
	 * 
	 * @param g
	 * @param base_x
	 * @param base_y
	 * @param maxwidth
	 * @param vector
	 */
	public static void drawLineDistinguishColorString(Graphics g, int base_x,
			int base_y, int maxwidth, Vector vector, int anchor) {
		// Each StringColor segment sets its own colour and font and continues from where the
		// previous segment ended, with 10 pixels between lines.
		Enumeration e = vector.elements();
		Point p = new Point(base_x, base_y);
		while (e.hasMoreElements()) {
			StringColor sc = (StringColor) e.nextElement();
			g.setColor(sc.getColor());
			g.setFont(sc.getFont());
			p = drawLineString(g, base_x, p.getX(), p.getY(), maxwidth, sc
					.getString(), anchor, 10);
		}
	}

	public static void drawLineDistinguishColorString(Graphics g, int base_x,
			int base_y, int maxwidth, Vector vector) {
		Enumeration e = vector.elements();
		Point p = new Point(base_x, base_y);
		while (e.hasMoreElements()) {
			StringColor sc = (StringColor) e.nextElement();
			g.setColor(sc.getColor());
			g.setFont(sc.getFont());
			p = drawLineString(g, base_x, p.getX(), p.getY(), maxwidth, sc
					.getString(), Graphics.LEFT, 10);
		}
	}

	/**
	 * Draws at most linenum segments, counting segments rather than drawn lines.
	 */
	public static void drawPrintLineDistinguishColorString(Graphics g,
			int base_x, int base_y, int maxwidth, Vector vector, int linenum) {
		Point p = new Point(base_x, base_y);
		for (int i = 0; i < vector.size() && i < linenum; i++) {
			StringColor sc = (StringColor) vector.elementAt(i);
			g.setColor(sc.getColor());
			g.setFont(sc.getFont());
			p = drawLineString(g, base_x, p.getX(), p.getY(), maxwidth, sc
					.getString(), Graphics.LEFT, 10);
		}
	}

	/**
	 * 逐段换行并区分颜色
	 * 
	 * @param g
	 * @param base_x
	 * @param base_y
	 * @param maxwidth
	 * @param vector
	 * @param linenum
	 */
	public static void drawPrintPiecewiseDistinguishColorString(Graphics g,
			int base_x, int base_y, int maxwidth, Vector vector, int linenum) {
		Point p = new Point(base_x, base_y);
		for (int i = 0; i < vector.size() && i < linenum; i++) {
			StringColor sc = (StringColor) vector.elementAt(i);
			// A null entry starts a new paragraph: back to base_x and 30 pixels down.
			if (sc == null) {
				p.setX(base_x);
				p.setY(p.getY() + 30);
			} else {
				g.setColor(sc.getColor());
				g.setFont(sc.getFont());
				p = drawLineString(g, base_x, p.getX(), p.getY(), maxwidth, sc
						.getString(), Graphics.LEFT, 10);
			}
		}
	}

	/**
	 * 使用sprite来画数字时的具体方法
	 * 
	 * @param g
	 * @param s
	 * @param x
	 * @param y
	 * @param indexStar
	 */
	public static void paintBySprite(Graphics g, SpriteX s, String f, int x,
			int y, int indexStar, int error) {
		// Each character is read as a digit. A digit below the sprite's action count selects
		// action indexStar plus the digit, and any character that is not a digit paints action
		// error. x is advanced before each paint, so the first glyph sits one frame width right of
		// x.
		for (int i = 0; i < f.length(); i++) {
			try {
				int index = Integer.parseInt(f.substring(i, i + 1));
				if (index >= 0 && index < s.getActionCount()) {
					s.setAction(indexStar + index);
					x += s.getFrameWidth();

					s.paint(g, x, y);
				}
			} catch (NumberFormatException e) {
				s.setAction(error);
				x += s.getFrameWidth();
				s.paint(g, x, y);
			}
		}
	}

	/**
	 * Returns a fixed-point offset from (px,py) toward (x,y), capped at distance. When the points
	 * are no farther apart than that (the same point too), the full offset comes back unchanged.
	 */
	public static int[] track(int x, int y, int px, int py, int distance) {
		// Example: toward (6,8) from (0,0) with distance 5, if getDistanceXY gives 10, the offset
		// is scaled by 5/10 to (3,4) in fixed point.
		int[] d = new int[2];
		int dx0 = MathFP.toFP(x) - MathFP.toFP(px);
		int dy0 = MathFP.toFP(y) - MathFP.toFP(py);
		int dd = MathFP.toFP(getDistanceXY(x, y, px, py));
		int dd2 = MathFP.toFP(distance);
		if (dd <= dd2) {
			d[0] = dx0;
			d[1] = dy0;
		} else {
			d[0] = MathFP.div(MathFP.mul(dd2, dx0), dd);
			d[1] = MathFP.div(MathFP.mul(dd2, dy0), dd);
		}
		return d;
	}

	public static int getDistanceXY(int x, int y, int px, int py) {
		x = MathFP.abs(x - px);
		y = MathFP.abs(y - py);
		// The coordinate differences are squared as plain ints and the sum is passed to
		// MathFP.sqrts.
		return MathFP.sqrts(x * x + y * y);
	}

	/**
	 * 
	 * @param g
	 * @param selectBox
	 *            边框图片
	 * @param selectBoxWidth
	 *            边框的宽度
	 * @param selectBoxHeight
	 *            边框的高度
	 * @param counter
	 *            抖动计数器
	 */
	public static void paintSelectBox(Graphics g, Image selectBox,
			int selectBoxWidth, int selectBoxHeight, int x, int y, int counter) {
		// counter values 0 and 1 give the small size, 2 and 3 the large one, so the box pulses
		// every two counts.
		if (counter % 4 / 2 == 0) {
			selectBoxWidth += 4;
			selectBoxHeight += 2;
		} else {
			selectBoxWidth += 10;
			selectBoxHeight += 4;
		}
		// The image is cut into four quarters, each drawn at one corner of the enlarged box and
		// anchored outward.
		int w = ImageFactory.getWidth(selectBox) / 2;
		int h = ImageFactory.getHeight(selectBox) / 2;
		int p[] = new int[2];
		int q[] = new int[2];
		p[0] = (x - (selectBoxWidth / 2));
		q[0] = (y - (selectBoxHeight / 2));
		p[1] = (x + (selectBoxWidth / 2));
		q[1] = (y + (selectBoxHeight / 2));
		ImageFactory.drawRegion(g, selectBox, 0, 0, w, h, 0, p[0], q[0],
				Graphics.TOP | Graphics.LEFT);
		ImageFactory.drawRegion(g, selectBox, w, 0, w, h, 0, p[1], q[0],
				Graphics.TOP | Graphics.RIGHT);
		ImageFactory.drawRegion(g, selectBox, 0, h, w, h, 0, p[0], q[1],
				Graphics.BOTTOM | Graphics.LEFT);
		ImageFactory.drawRegion(g, selectBox, w, h, w, h, 0, p[1], q[1],
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	public int getViewX() {
		return view_x;
	}

	public void setViewX(int view_x) {
		this.view_x = view_x;
	}

	public int getViewY() {
		return view_y;
	}

	public void setViewY(int view_y) {
		this.view_y = view_y;
	}

	public int getObjectY(int add) {
		// Vertical screen centre plus the given offset.
		return (getScreenHeight() >> 1) + add;
	}

	public void loadLoadImage() {
		loadBg = new MyImg("bg/loadBg", 1);
		img_line = new MyImg("load/progressBar");
		// Picks one of the four animation groups at random; the frames are loaded only when
		// isVague is set.
		int num = getRandomInt(4);
		if (isVague) {
			animation = new MyImg[4];
			for (int i = 0; i < animation.length; i++) {
				animation[i] = new MyImg("load/" + ((index[num] + i) + 1), 1);
			}
		}
	}

	/**
	 * 产生一个0到maxNum-1的随机数
	 */
	public static int getRandomInt(int maxNum) {
		// The unsigned shift clears the sign bit, so the result is 0 to maxNum-1 for any positive
		// maxNum; zero throws ArithmeticException.
		return (rd.nextInt() >>> 1) % maxNum;
	}

	/**
	 * 加载进度
	 * 
	 * @param incr
	 * @param end
	 */
	public void addProgress(byte incr, int end) {
		// end 99 or 100 overrides the running sum and pins progress exactly; any other end only
		// adds incr.
		progress += incr;
		if (end == 100) {
			progress = 100;
		} else if (end == 99) {
			progress = 99;
		}
	}

	public void paintLoad(Graphics g) {
		g.setColor(Main.COLOR_BLACK);
		g.fillRect(0, 0, Main.MAIN_WIDTH, Main.MAIN_HEIGHT);
		g.setColor(Main.COLOR_WHITE);
		loadBg.drawImage(g, 0, 0, 0);
		if (isVague) {
			animation[getAnimation()].drawImage(g, 657, 320, Graphics.VCENTER | Graphics.HCENTER);
		}
		// 进度条
		img_line.drawRegion(g, 0, 0, progress * img_line.getWidth() / 100,
				img_line.getHeight(), 0, 221, 604, Graphics.LEFT
						| Graphics.VCENTER);
	}

	private int getAnimation() {
		// Quarters of progress choose the frame: up to 25 gives 0, up to 50 gives 1, up to 75
		// gives 2, above that 3.
		return progress <= 25 ? 0 : progress <= 50 ? 1 : progress <= 75 ? 2
				: 3;
	}

	public void updateLoad() {
		// Runs each update while loading; at 100 the view leaves loading mode, unlocks input and
		// frees the loading images, in that order.
		if (progress >= 100) {
			progress = 0;
			setLoad(false);
			doLock(false);
			releaseLoad();
		}
	}

	/**
	 * Needs the images from loadLoadImage and leaves them null, so it must not run twice without
	 * loading them again.
	 */
	public void releaseLoad() {
		loadBg.release(true);
		loadBg = null;
		img_line.release(true);
		img_line = null;
		if (isVague) {
			for (int i = 0; i < animation.length; i++) {
				animation[i].release(true);
				animation[i] = null;
			}
			animation = null;
		}
		System.gc();
	}

	public boolean isDisableParent() {
		return disableParent;
	}

	public void setDisableParent(boolean disableParent) {
		this.disableParent = disableParent;
	}

	public boolean disableParent() {
		return true;
	}

	public void removeSound(String name) {
		if (!Main.NOSOUND) {
			getMain().getMidlet().getFactor().removeSound(name);
		}
	}

	/**
	 * Both prints run even when sound is off; registration and playback are skipped in that case.
	 */
	public void insertSound(String name, boolean looper) {
		System.out.println("播放音乐-=========================->1");
		if (!Main.NOSOUND) {
			System.out.println("播放音乐成功-=========================->1");
			getMain().getMidlet().getFactor().insertSound(name);
			getMain().getMidlet().getFactor().PlaySound(name, looper);
		}
	}

	public boolean isPlayerEnd(String name, boolean loop) {
		// With sound disabled every sound counts as finished, so code that waits for one carries
		// on at once.
		if (Main.NOSOUND) {
			return true;
		}
		return getMain().getMidlet().getFactor().isPlayerEnd(name, loop);
	}

	public Image getBack() {
		return null;
	}

	public void createHelpView() {
	}

	public void doClose() {

	}
}
