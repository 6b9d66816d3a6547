/*
 * Base class for screen logic that runs the shared frame loop, while each subclass supplies image
 * and sprite loading, init, per-frame object updates and the full, local and background paint
 * steps. update() takes one of three exclusive branches: the pay state, the open views, or a
 * sequence of purchase completion, day/night clock, subclass objects, pay result and tip timers.
 * paint() chooses between a full repaint and a repaint of stored clip rectangles, depending on
 * flushScreenState. A purchase moves through isBuyDialog, buyWhichKind and isInPay around the
 * spendSuccess and spendFlush hooks. A background UploadListener thread runs loadTemporary while
 * the view is locked, then restores shared state under this object's lock.
 */
package cn.com.galdetor.logic;

import android.os.Build;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.DataUi;
import cn.com.galdetor.info.DateHourUi;
import cn.com.galdetor.layer.Dialog;
import cn.com.galdetor.layer.View;
import cn.com.galdetor.main.Const;
import cn.com.galdetor.main.DateFormatUtils;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.ImageConst;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.SpendStringConst;
import cn.com.galdetor.main.SpriteXConst;
import cn.com.galdetor.main.ToastUtils;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.net.SpriteXCache;
import cn.com.galdetor.view.root.BaseView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ErrorTips;
import tool.ISObject;
import tool.ImageFactory;
import tool.MessageTips;
import tool.SaveClipObject;

public abstract class ParentLogic implements Const, ImageConst,
	SpriteXConst, SpendStringConst {
	public ParentLogic logic;
	public DateHourUi dateHourUi;

	/**
	 * Loading runs only when the view needs logic and is not loaded yet, in the order images,
	 * sprites, init. bv is assigned first because getBaseView reads it. These overrides run inside
	 * the superclass constructor, so subclass field initializers have not run yet when they
	 * execute.
	 */
	public ParentLogic(BaseView bv) {
		this.bv = bv;
		if (getBaseView().isNeedLogic() && !getBaseView().isLoad()) {
			loadImage();
			loadSprite();
			init();
		}
	}

	/**
	 * Same loading as the one-argument constructor, and also keeps a parent logic reachable
	 * through getLogic.
	 */
	public ParentLogic(BaseView bv, ParentLogic logic) {
		this.bv = bv;
		this.logic = logic;
		if (getBaseView().isNeedLogic() && !getBaseView().isLoad()) {
			loadImage();
			loadSprite();
			init();
		}
	}

	/**
	 * type 0 shows the success text and any other value shows the failure text. Both go through a
	 * 640-wide message tip with backClear 60.
	 */
	public void createMessage(int type) {
		String s = "";
		if (type == 0) {
			s = "购买成功";
		} else {
			s = "购买失败";
		}
		createMessageTips(s, false, 640, 60);
	}

	public void createMessage(String s) {
		createMessageTips(s, false, 640, 60);
	}

	public void createToastUtils(String info) {
		ToastUtils.getInstance().show(getBaseView(), info);
	}

	public boolean isHaveToast() {
		return ToastUtils.getInstance().isHaveToast();
	}

	/**
	 * Steps back by number and wraps to maxSelectionIdx or clamps to 0 once below zero. Example
	 * with max 4: idx 1 minus 2 gives -1, so 4 with loop or 0 without. selectionIdx is a byte, so
	 * the compound subtraction narrows silently.
	 */
	public void loseSelectionIdx(int number, boolean loop) {
		selectionIdx -= number;
		if (selectionIdx < 0) {
			if (loop) {
				selectionIdx = maxSelectionIdx;
			} else {
				selectionIdx = 0;
			}
		}
	}

	/**
	 * Example with max 4: idx 3 plus 2 gives 5, so 0 with loop or 4 without. Wrapping always lands
	 * on 0, not on the overflow remainder.
	 */
	public void addSelectionIdx(int number, boolean loop) {
		selectionIdx += number;
		if (selectionIdx > maxSelectionIdx) {
			if (loop) {
				selectionIdx = 0;
			} else {
				selectionIdx = maxSelectionIdx;
			}
		}
	}

	/**
	 * Overflow is resolved by three ordered checks. Past the last group of size number, or past
	 * the last block of size totalPage, the index wraps to selectionIdx % number; inside the last
	 * block it clamps to max. Example with max 7, number 3, totalPage 4: 6 becomes 9, and 9/3=3 >
	 * 2, so 0; 5 becomes 8, 8/3=2 passes, 8/4=2 > 1, so 2. number and totalPage must be nonzero.
	 */
	public void addSelectionIdx(int number, boolean loop, int totalPage) {
		selectionIdx += number;
		if ((selectionIdx / number) > (maxSelectionIdx / number)) {
			selectionIdx %= number;
		} else if ((selectionIdx / totalPage) > (maxSelectionIdx / totalPage)) {
			selectionIdx %= number;
		} else if ((selectionIdx / totalPage) == (maxSelectionIdx / totalPage)) {
			if (selectionIdx > maxSelectionIdx) {
				selectionIdx = maxSelectionIdx;
			}
		}
	}

	/**
	 * Unchecked step with no range handling; the caller keeps the index valid.
	 */
	public void loseSelectionIdx(int number) {
		selectionIdx -= number;
	}

	public void addSelectionIdx(int number) {
		selectionIdx += number;
	}

	/**
	 * Unless Main.IS_FREE is set, this opens the buy dialog, and a null imgName defaults to a path
	 * built from id (id 3 gives /buyIcon/buyIcon3.png). Otherwise the item is granted at once
	 * through free(id).
	 */
	public void updateSpendState(byte id, boolean tag, String name,
			String otherName, String imgName) {
		if (!Main.IS_FREE) {
			propImgName = imgName == null ? "/buyIcon/buyIcon" + id + ".png"
					: imgName;
			updateBuyDialog(id, tag, name, otherName);
		} else {
			free(id);
		}
	}

	/**
	 * id is 1-based because it indexes toolIntroduce at id - 1, so id 0 is out of range. An empty
	 * introduction falls back to the item name. Setting the dialog flag lets updateBuy complete
	 * the purchase on the next update that reaches it.
	 */
	public void updateBuyDialog(byte id, boolean dynamic, String name,
			String otherName) {
		isSendScore = true;
		this.isSeconds = dynamic;
		this.toolNames = name;
		this.toolIntroduce = SpendStringConst.toolIntroduce[id - 1];
		if (toolIntroduce.equals("")) {
			toolIntroduce = toolNames;
		}
		setBuyDialog(true);
		setBuyWhichKind(id);
	}

	public void updateBuyDragon() {
	}

	/**
	 * buyWhichKind holds id for the duration of spendSuccess and is reset to 0 afterwards.
	 * spendFlush then sets flush state 0, which forces a full repaint.
	 */
	public void free(byte id) {
		setBuyWhichKind(id);
		isSendScore = false;
		System.out.println("ParentDragon        free()-->");
		spendSuccess();
		setBuyWhichKind((byte) 0);
		spendFlush();
	}

	/**
	 * Clearing isBuyDialog first means each pending dialog grants only once. isInPay is raised
	 * around spendSuccess, and the final check clears it again if buyWhichKind is still the 0
	 * written before spendFlush.
	 */
	public void updateBuy() {
		if (isBuyDialog()) {
			setBuyDialog(false);
			setInPay(true);
			System.out.println("ParentDragon        updateBuy()-->");
			spendSuccess();
			setBuyWhichKind((byte) 0);
			isSendScore = false;
			spendFlush();

			if (getBuyWhichKind() == 0) {
				setInPay(false);
			}
		}
	}

	public void getInPay() {

		if (isInPay()) {
			;
		}
	}

	public void spendFlush() {
		updateFlushScreenState((byte) 0);
	}

	public void sendData() {
		sendSingleData();
	}

	/**
	 * Only clears isSendData; releaseResources calls this after clearing the flag itself.
	 */
	public void sendSingleData() {
		setSendData(false);
	}

	public boolean isInPay() {
		return isInPay;
	}

	public void setInPay(boolean isInPay) {
		this.isInPay = isInPay;
	}

	public boolean isBuyDialog() {
		return isBuyDialog;
	}

	public void setBuyDialog(boolean isBuyDialog) {
		this.isBuyDialog = isBuyDialog;
	}

	public boolean isLoadImages() {
		return isLoadImages;
	}

	public void setLoadImages(boolean isLoadImages) {
		this.isLoadImages = isLoadImages;
	}

	public boolean isFight() {
		return isFight;
	}

	public void setFight(boolean isFight) {
		this.isFight = isFight;
	}

	public boolean isSendData() {
		return isSendData;
	}

	public void setSendData(boolean isSendData) {
		this.isSendData = isSendData;
	}

	public byte getBuyWhichKind() {
		return buyWhichKind;
	}

	public void setBuyWhichKind(byte buyWhichKind) {
		this.buyWhichKind = buyWhichKind;
	}

	public byte getSelectionIdx() {
		return this.selectionIdx;
	}

	public void setSelectionIdx(byte selectionIdx) {
		this.selectionIdx = selectionIdx;
	}

	public byte getMaxSelectionIdx() {
		return maxSelectionIdx;
	}

	public void setMaxSelectionIdx(byte maxSelectionIdx) {
		this.maxSelectionIdx = maxSelectionIdx;
	}

	public byte getNoEnoughType() {
		return noEnoughType;
	}

	public void setNoEnoughType(byte noEnoughType) {
		this.noEnoughType = noEnoughType;
	}

	public byte getFlushScreenState() {
		return flushScreenState;
	}

	public void setFlushScreenState(byte flush) {
		this.flushScreenState = flush;
	}

	public int getLoadTemporaryType() {
		return loadTemporaryType;
	}

	public void setLoadTemporaryType(int loadTemporaryType) {
		this.loadTemporaryType = loadTemporaryType;
	}

	public boolean isSendScore() {
		return isSendScore;
	}

	public void setSendScore(boolean b) {
		isSendScore = b;
	}

	public boolean isBuyDraw() {
		return isBuyDraw;
	}

	public void setBuyDraw(boolean b) {
		this.isBuyDraw = b;
	}

	public BaseView getBaseView() {
		return bv;
	}

	public MessageTips getMessageTips() {
		return messageTips;
	}

	public ParentLogic getLogic() {
		return logic;
	}

	public void Pay(int id) {

	}

	public void exit(int state) {
	}

	public void save() {
	}

	public void pupopSuccess(int id) {
	}

	public void PaySuccess() {
	}

	/**
	 * Returns the digit count minus one, capped at 6: 7 gives 0, 42 gives 1, 12345 gives 4, and
	 * 1,000,000 or more gives 6. Zero and negative ids give 0.
	 */
	public int getBate(int id) {
		return id < 10 ? 0 : id < 100 ? 1 : id < 1000 ? 2 : id < 10000 ? 3
				: id < 100000 ? 4 : id < 1000000 ? 5 : 6;
	}

	public void pupopFail(int state) {
	}

	public void endMedal(int size, int state) {
	}

	public void endMedal2(int size, int state) {
	}

	public void upGradeWare(int id) {
	}

	public void buyFeed(int count, int index) {
	}

	public void buyDurable() {
	}

	public void buyBuild(int level, int index) {
	}

	public void spendSuccess() {
	}

	public void spendFailure() {
	}

	public void goRoom() {
	}

	public void createJump(int roomId) {
	}

	public void updateTask(int id) {
	}

	public void showWare() {
	}

	public void updateGold(int id, int gold) {
	}

	public void updateGold(int gold) {
	}

	/* 加载图片 */
	public abstract void loadImage();

	/* 加载动作 */
	public abstract void loadSprite();

	/* 变量释放 */
	public abstract void release();

	public void loadTemporary() {
	}

	public ISObject getObjectTemporaryLoad() {
		return null;
	}

	public void loadBlackTransparent() {
	}

	public void resetHandObject(boolean b) {
	}

	/* 变量初始化 */
	public abstract void init();

	/* 按键监听 */
	public void doUp() {
	}

	public void doDown() {
	}

	public void doLeft() {
	}

	public void doRight() {
	}

	public void doAction() {
	}

	public void doKeyNumOne() {
	}

	public void doKeyNumTwo() {
	}

	public void doKeyNumThree() {
	}

	public void doKeyNumFour() {
	}

	public void doKeyNumFive() {
	}

	public void doKeyNumSix() {
	}

	public void doKeyNumSeven() {
	}

	public void doKeyNumEight() {
	}

	public void doKeyNumNine() {
	}

	public boolean doExit() {
		return true;
	}

	/* 逻辑处理 */
	public void update() {

		// While paying, nothing else updates. While any view is open, only the views tick, so
		// purchases, clock, objects and tips pause under an open view.
		if (isInPay()) {
			getInPay();
		} else if (views != null && views.size() > 0) {
			for (int i = 0; i < views.size(); i++) {
				View view = (View) views.elementAt(i);
				view.update();
			}
		} else {
			updateBuy();
			// du is static and shared by every logic instance. The isGreat flag makes
			// createDateHour run once while it stays set. gc must already be assigned by initMedal
			// or nextPage.
			if (du != null) {
				du.update();
				if (du.isNight() && !du.isGreat()) {
					if (gc.getWhiteClouds() == 3) {
						du.setGreat(true);
						createDateHour();
					}
				}
			}
			updateAllObject();

			// For any gameType except 6: a positive payType shows success and calls PaySuccess, a
			// negative one shows failure and resets payType to 0, and zero does nothing. The
			// positive case leaves payType unchanged here, so the success path runs again next
			// frame unless PaySuccess resets it.
			if (DragonKingsMidlet.gameType != 6) {
				if (MainMenuLogic.gamer.getPayType() > 0) {
					ToastUtils.getInstance().show(getBaseView(), "购买成功");
					PaySuccess();
				} else if (MainMenuLogic.gamer.getPayType() < 0) {
					ToastUtils.getInstance().show(getBaseView(), "购买失败");
					MainMenuLogic.gamer.setPayType(0);
				}
			}

			updateErrorTips();
			updateMessageTips();
		}
	}

	public abstract void updateAllObject();

	public void createDateHour() {
		dateHourUi = new DateHourUi(this);
	}

	/**
	 * Flush state 1 selects clip-list painting in paint, so entering it empties the stored
	 * rectangles but keeps the Vector. State 0 means a full repaint.
	 */
	public void updateFlushScreenState(byte flush) {
		setFlushScreenState(flush);
		if (flush == 1) {
			releaseSaveClipObject(false);
		}
	}

	/**
	 * Reuses any existing ErrorTips and only restarts its timer with the new text; updateTips does
	 * exactly the same.
	 */
	public void createTips(String tip) {
		if (errorTips == null) {
			errorTips = new ErrorTips(getBaseView());
		}
		errorTips.resetTipsTime(tip);
	}

	public void updateTips(String tip) {
		if (errorTips == null) {
			errorTips = new ErrorTips(getBaseView());
		}
		errorTips.resetTipsTime(tip);
	}

	/**
	 * Drops the tip once it stops reporting an error, so paintErrorTips no longer draws it.
	 */
	public void updateErrorTips() {
		if (errorTips != null) {
			errorTips.update();
			if (!errorTips.isError()) {
				errorTips = null;
			}
		}
	}

	/**
	 * width applies only when no MessageTips exists yet; an existing one keeps its old width and
	 * just takes the new text.
	 */
	public void createMessageTips(String message, boolean middle, int width) {
		if (messageTips == null) {
			messageTips = new MessageTips(this, width);
		}
		messageTips.resetTips(message, middle);
	}

	/**
	 * As above, width and backClear only affect a newly created MessageTips.
	 */
	public void createMessageTips(String message, boolean middle, int width,
			int backClear) {
		if (messageTips == null) {
			messageTips = new MessageTips(this, width, backClear);
		}
		messageTips.resetTips(message, middle);
	}

	/**
	 * Discarded only when it is no longer live and its object reports the record complete; both
	 * conditions must hold.
	 */
	public void updateMessageTips() {
		if (messageTips != null) {
			messageTips.update();
			if (!messageTips.isLive() && messageTips.getObject().isRecordComplete()) {
				messageTips = null;
			}
		}
	}

	/* 图形绘制 */
	public void paintPrintln(Graphics g) {
		// Logs the current clip rectangle as x:y:width:height.
		System.out.println(g.getClipX() +":"+ g.getClipY() +":"+ g.getClipWidth() +":"+ g.getClipHeight());
	}
	/**
	 * In state 0 the background and full scene are drawn, then stored clip rectangles are dropped
	 * because the whole screen is fresh. Any other state repaints only the stored regions. Tips
	 * are drawn after either path so they stay on top.
	 */
	public void paint(Graphics g) {
		if (!isInPay()) {
			if (getFlushScreenState() == 0) {
				paintBg(g);
				paintFullFlush(g);
				releaseSaveClipObject(false);
			} else {
				paintLocalBackground(g);
				paintClipObject(g);
				paintLocalFlush(g);
			}
			paintErrorTips(g);
			paintMessageTips(g);
		} else {
			paintBuy(g);
		}
	}

	public void paintBg(Graphics g) {

	}

	public void paintBuy(Graphics g) {
		if (isInPay()) {
			;
		}
	}

	public void paintErrorTips(Graphics g) {
		if (errorTips != null) {
			errorTips.paint(g);
		}
	}

	public void paintMessageTips(Graphics g) {
		if (messageTips != null) {
			messageTips.paint(g);
		}
	}

	public abstract void paintFullFlush(Graphics g);

	public abstract void paintLocalFlush(Graphics g);

	public void paintClipFull(Graphics g) {

	}

	public abstract void paintLocalBackground(Graphics g);

	/**
	 * Skipped while a background load has isLoadImages set. The first pass clips to each stored
	 * rectangle so paintBg redraws only inside it; the second pass drops rectangles that are no
	 * longer live.
	 */
	public void paintClipObject(Graphics g) {
		if (isLoadImages) {
			return;
		}
		for (int i = 0; i < saveClipObject.size(); i++) {
			SaveClipObject clipObject = (SaveClipObject) saveClipObject.elementAt(i);
			clipObject.clip(g);
			paintBg(g);
		}
		// j only advances past kept objects, since removal shifts the rest down
		for (int i = 0, size = saveClipObject.size(), j = 0; i < size; i++) {
			// Example with [A,B,C,D] where B is dead: j reads 0, 1 (B removed), 1, 2, and the list
			// ends as [A,C,D].
			SaveClipObject clipObject = (SaveClipObject) saveClipObject.elementAt(j);
			if (!clipObject.isLive()) {
				saveClipObject.removeElement(clipObject);
			} else {
				j++;
			}
		}
	}

	/* 其它释放 */
	public void releaseOther() {
		// Passing true nulls the clip list, so addClipObject must not be called on this instance
		// afterwards.
		releaseErrorTips();
		releaseMessageTips();
		releaseSaveClipObject(true);
	}

	/**
	 * A pending send is flushed after its flag is cleared. The image and sprite caches are static,
	 * so clearing them affects every logic that uses them; a garbage collection is then requested.
	 */
	public void releaseResources() {
		if (isSendData) {
			isSendData = false;
			sendSingleData();
		}
		ImageCache.Clear();
		SpriteXCache.Clear();
		System.gc();
	}

	public void releaseErrorTips() {
		errorTips = null;
	}

	public void releaseMessageTips() {
		if (messageTips != null) {
			messageTips.release();
		}
		messageTips = null;
	}

	/**
	 * b true also discards the Vector itself, while false keeps it empty for reuse. A null list is
	 * a no-op.
	 */
	public void releaseSaveClipObject(boolean b) {
		if (saveClipObject == null) {
			return;
		}
		while (saveClipObject.size() > 0) {
			SaveClipObject clipObject = (SaveClipObject) saveClipObject.firstElement();
			saveClipObject.removeElement(clipObject);
		}
		if (b) {
			saveClipObject = null;
		}
	}

	/**
	 * Shares this object's lock with the cleanup block in UploadListener. The view is locked and
	 * isLoadImages is set, pausing paintClipObject, before the temporary object is reset. A new
	 * thread starts only when none is recorded. getObjectTemporaryLoad returns null by default, so
	 * callers need a subclass that overrides it.
	 */
	public synchronized void needUpLoad() {
		getBaseView().doLock(true);
		setLoadImages(true);
		getObjectTemporaryLoad().reset();
		if (thread == null) {
			ul = new UploadListener();
			thread = new Thread(ul);
			thread.start();
		}
	}

	/**
	 * An inner class, so run reaches the outer logic's fields and locks on it.
	 */
	class UploadListener implements Runnable {

		@Override
		public void run() {
			// Runs on the background thread. ul and thread are cleared with the cleanup, which a
			// needUpLoad waits out, so its new load starts after it. Flush state 0 then forces a
			// full repaint.
			loadTemporary();
			synchronized (ParentLogic.this) {
				getBaseView().doLock(false);
				updateFlushScreenState((byte) 0);
				setLoadImages(false);
				loadTemporaryType = -1;
				getObjectTemporaryLoad().die();
				ul = null;
				thread = null;
			}
		}
	}

	/* 常用方法 */
	public static int getRandomInt(int value) {
		// The unsigned shift clears the sign bit, so the result is always in 0..value-1, and value
		// 0 throws ArithmeticException. Example: nextInt -6 shifts to 2147483645, and % 10 gives
		// 5.
		return (rd.nextInt() >>> 1) % value;
	}

	/**
	 * Copies the object's bounds as ints, so moving obj later does not change the stored
	 * rectangle.
	 */
	public void addClipObject(ISObject obj) {
		SaveClipObject saveClipObject = new SaveClipObject(obj.getX(), obj.getY(), obj.getW(), obj.getH());
		this.saveClipObject.addElement(saveClipObject);
	}

	public void addClipObject(int x, int y, int w, int h) {
		SaveClipObject saveClipObject = new SaveClipObject(x, y, w, h);
		this.saveClipObject.addElement(saveClipObject);
	}

	/**
	 * Duplicates are ignored; contains compares with equals.
	 */
	public void addViews(View view) {
		if (!views.contains(view)) {
			views.addElement(view);
		}
	}

	/**
	 * Each entry is cast to Dialog, so every entry must be one; otherwise a ClassCastException
	 * aborts the loop before the list is cleared.
	 */
	public void removeViews() {
		for (int i = 0; i < views.size(); i++) {
			((Dialog) views.elementAt(i)).Release();
		}
		views.removeAllElements();
	}

	/**
	 * Releases only the first identical (==) entry, then removeElement drops the first equals
	 * match. An absent view is a no-op.
	 */
	public void removeViews(View view) {
		for (int j = 0; j < views.size(); j++) {
			if (view == views.elementAt(j)) {
				((Dialog) views.elementAt(j)).Release();
				break;
			}
		}
		views.removeElement(view);
	}

	/* 变量 */
	private byte selectionIdx, maxSelectionIdx, noEnoughType;
	public Vector views = new Vector();
	public BaseView bv;
	private MessageTips messageTips;
	private byte flushScreenState, buyWhichKind;
	/**
	 * Rectangles to repaint when flushScreenState is not 0; emptied by a full paint or by entering
	 * state 1.
	 */
	private Vector saveClipObject = new Vector();
	private ErrorTips errorTips;
	private boolean isInPay, isBuyDialog, isLoadImages, isSendData, isFight,
			isBuyDraw, isSendScore;
	/**
	 * Set to -1 by UploadListener when a background load finishes.
	 */
	private int loadTemporaryType;
	private UploadListener ul;
	/**
	 * Non-null while a background load runs, which stops needUpLoad from starting a second thread.
	 */
	private Thread thread;
	private String toolNames;
	private String toolIntroduce;
	private boolean isSeconds;
	private String propImgName;

	/**
	 * Static, so one clock object is shared by all logic instances.
	 */
	public static DataUi du;
	public static final Random rd = new Random();

	public int goldNum;
	public int diamondNum;
	public int buyType;

	// 勋章
	private GameConsts gc;
	public int grade;
	public int promoteGrade = 5;
	public int[] gradeIntegral;
	private boolean isDrop;
	public boolean isGrade;

	/**
	 * Must run before update reads gc for the night check, unless nextPage has already assigned
	 * it.
	 */
	public void initMedal() {
		gc = GameConsts.getInstance();
		grade = gc.getGrade();
		gradeIntegral = gc.getGradeIntegral();
	}

	public boolean isDrop() {
		return isDrop;
	}

	public void setDrop(boolean isDrop) {
		this.isDrop = isDrop;
	}

	// 掉线后先处理后续逻辑再到目标界面
	public void nextPage() {
		// Acts only when a drop is flagged: it stores du's time as sleep time, enters view 6, then
		// clears the flag, so repeat calls do nothing until setDrop(true).
		if (isDrop()) {
			gc = GameConsts.getInstance();
			gc.setSleepTime(du.getTime());
			getBaseView().setEnterWhichView((byte) 6);
			getBaseView().doEnter();
			setDrop(false);
		}
	}


	/**
	 * @return 当前时间
	 */
	public long getTimeLong() {

		// Formats the current time to millisecond precision and parses the string back through
		// DateFormatUtils.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

		String dateTime = format.format(new Date());

		return DateFormatUtils.fromDateStringToLong2(dateTime);
	}

	/**
	 * The image holds two stacked frames: the top half is used when selected and the bottom half
	 * otherwise, drawn centered. Example: a 120x80 image gives 120x40 regions at source y 0 or 40.
	 */
	public void drawBlinkBut4(Graphics g, Image img, int x, int y,
			boolean select) {
		int width = ImageFactory.getWidth(img);
		int height = ImageFactory.getHeight(img) / 2;
		if (select) {
			ImageFactory.drawRegion(g, img, 0, 0, width, height, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			ImageFactory.drawRegion(g, img, 0, height, width, height, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * When selected, the frame alternates by the parity of count (even gives the top half, odd the
	 * bottom); unselected always gives the bottom. Example with height 40: count 3 gives source y
	 * 40.
	 */
	public void drawBlinkBut5(Graphics g, Image img, int x, int y,
			boolean select, int count) {
		int width = ImageFactory.getWidth(img);
		int height = ImageFactory.getHeight(img) / 2;
		if (select) {
			ImageFactory.drawRegion(g, img, 0, count % 2 * height, width,
					height, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
		} else {
			ImageFactory.drawRegion(g, img, 0, height, width, height, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Draws the whole image centered in both states.
	 */
	public void drawBlinkBut6(Graphics g, Image img, int x, int y,
			boolean select, int count) {
		int imgWidth = ImageFactory.getWidth(img);
		int imgHeight = ImageFactory.getHeight(img);
		if (select) {
			ImageFactory.drawRegion(g, img, 0, 0, imgWidth, imgHeight, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			ImageFactory.drawRegion(g, img, 0, 0, imgWidth, imgHeight, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Same half-frame choice as drawBlinkBut4.
	 */
	public void drawBlinkBut6(Graphics g, Image img, int x, int y,
			boolean close, boolean select, int count) {
		int width = ImageFactory.getWidth(img);
		int height = ImageFactory.getHeight(img) / 2;
		if (select) {
			ImageFactory.drawRegion(g, img, 0, 0, width, height, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		} else {
			ImageFactory.drawRegion(g, img, 0, height, width, height, 0, x, y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void drawString(Graphics graphics, String aString, int x, int y,
			int anchor) {
		// Coordinates are in design units, scaled by ImageFactory.sx and sy and truncated. Example
		// with sx 1.5: x 101 draws at 151.
		graphics.drawString(aString, (int)(x * ImageFactory.sx), (int)(y * ImageFactory.sy), anchor);
	}

	public void drawLine(Graphics graphics, int i, int j, int k, int l) {
		graphics.drawLine((int)(i * ImageFactory.sx), (int)(j * ImageFactory.sy), (int)(k * ImageFactory.sx), (int)(l * ImageFactory.sy));
	}

	public void setClip(Graphics graphics, int i, int j, int k, int l) {
		// On Android API 26 and newer no clip is set, so later drawing is not restricted by this
		// call.
		if (Build.VERSION.SDK_INT < 26) {
			graphics.setClip((int)(i * ImageFactory.sx), (int)(j * ImageFactory.sy), (int)(k * ImageFactory.sx), (int)(l * ImageFactory.sy));
		}
	}

	public void fillRect(Graphics graphics, int i, int j, int k, int l) {
		graphics.fillRect((int)(i * ImageFactory.sx), (int)(j * ImageFactory.sy), (int)(k * ImageFactory.sx), (int)(l * ImageFactory.sy));
	}

	public void drawSubstring(Graphics graphics, String s, int i, int j,
			int k, int l, int i1) {
		// Only the position is scaled; i and j are the character offset and length into s and stay
		// unscaled.
		graphics.drawSubstring(s, i, j, (int)(k * ImageFactory.sx), (int)(l * ImageFactory.sy), i1);
	}

}
