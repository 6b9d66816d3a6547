/*
 * Drives the main menu screen. While isSendSuccess is false it shows a black loading screen with a
 * progress text and billboard; once data is ready and images are loaded it animates a four-item
 * menu and handles its keys. Key handlers and painting share the fields gameType, index, selIndex,
 * isExplain, isBuyLock, lockIndex and the popups resetUi and dateHourUi. Each handler checks the
 * open popup or overlay first, in a fixed order, before it acts on the menu. Purchases start in
 * Pay with buyType recorded, and updateAllObject polls gamer.getPayType() every tick so that
 * PaySuccess can finish them.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.gamer.Gamer;
import cn.com.galdetor.info.DataUi;
import cn.com.galdetor.info.ResetUi;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.main.DragonKingsMidlet;
import cn.com.galdetor.main.IptvPayPlug;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.ToastUtils;
import cn.com.galdetor.net.ImageCache;
import cn.com.galdetor.sound.SoundFactor;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

/**
 * 用于实现主界面逻辑及绘画
 * 
 * */
public class MainMenuLogic extends ParentLogic {

	/** 登录 */
	public static final byte LOGIN = 0;
	/** 加载图片 */
	public static final byte LOAD_IMAGE = 1;
	/** 初始化 */
	public static final byte INIT = 2;
	/** 获取数据 */
	public static final byte GET_DATA = 3;
	/** 进入游戏 */
	public static final byte ENTER_GAME = 4;

	/** 当前加载状态 */
	private byte state;
	/** 数据读取进度 */
	private byte loadProgress;

	/**
	 * Indexed by loadProgress, so its five entries follow the byte constants LOGIN to ENTER_GAME;
	 * for example, progress GET_DATA (3) is shown as "正在解析数据中......".
	 */
	public String[] stringLoadProgress = { "发送登陆请求", "加载图片中", "初始化数据", "解析数据中", "进入游戏，请稍等" };

	private String varStrTwo = null;
	private String varStrThree = null;
	private String varStrFour = null;
	private String varStrFive = null;
	private String varStrSix = null;

	private boolean isSendSuccess; // 是否发送成功

	/**
	 * Default false; sendData only calls sendSingleData once this has been set.
	 */
	private boolean isSendSave; // 是否已向服务器发送保存过数据

	private SoundFactor soundFactor;

	/** 公告 */
	private Image billBoard; // 公告
	/**
	 * While non-null, the reset popup takes the action, left, right and exit keys before the menu
	 * does.
	 */
	private ResetUi resetUi; // 择时消币
	private Image exitBox;//退出游戏
	private Image finger;//操作指示

	private GameConsts gc;
	
	private MyImg hpBg;

	private MyImg brandBg;
	private MyImg leftImg;
	private MyImg rightImg;

	private MyImg[] brand;

	// 游戏模式
	private int gameModel;
	/**
	 * Static and created only in init on the first menu entry, yet updateAllObject reads it every
	 * tick, so it must exist before updates begin.
	 */
	public static Gamer gamer;
	/**
	 * 用来存放数据，可先清空，再输入
	 */
	private Vector manValue; // 用来存放："*"后解析出的数值
	/**
	 * Filled in parallel by analyse, with one entry per parsed pair.
	 */
	private Vector manWhich; // 用来存放："*"前解析出的编号

	/**
	 * Selected menu item, 0 to 3, wrapping at both ends; it also picks which brand image
	 * brandPaint shows.
	 */
	private int index;
	/**
	 * Arrow offset that bounces between 0 and 6: it rises while at most 5, so it reaches 6, then
	 * falls to 0; each turn-around tick only flips isOut.
	 */
	private int frame;

	private boolean isOut;
	
	/**
	 * 0 means the menu is active and 1 means the exit dialog is open; in that dialog selIndex 0
	 * confirms the exit and 1 cancels it.
	 */
	private int gameType;
	private int selIndex;
	
	/**
	 * A value of 1 while the midlet gameType is 1 makes menu items 0 and 1 start purchase 11
	 * before they act.
	 */
	private int buyModel;
	/**
	 * Values below 3 turn on the explain or buy-lock overlay.
	 */
	private int explainType;
	private int isFirst;
	private MyImg explain;
	private MyImg buyLock;
	/**
	 * Set while purchase 11 is pending; it blocks the action, left and right keys until PaySuccess
	 * or exit clears it.
	 */
	private boolean isMainBuyFail;//购买是否失败
	/**
	 * Selects the overlay mode: 0 is the buy-lock prompt, and 1 is the explain picture that the
	 * action or exit key dismisses.
	 */
	public int buyGameType = 0;
	private boolean isHaveExplain = true;
	private boolean isExplain;
	/**
	 * Buy-lock dialog open; lockIndex 0 selects buy and 1 selects close.
	 */
	public boolean isBuyLock = false;
	
	public int lockIndex = 0;
	public MainMenuLogic(BaseView view) {
		super(view);
	}

	@Override
	/**
	 * 初始化
	 * 
	 * */
	public void init() {
		if (!DragonKingsMidlet.isFirstEnterMainMenuView) {
			gamer = new Gamer();
			manValue = new Vector();
			manWhich = new Vector();

			sendData();

			setSendSuccess(false);
		}
		// The game is offline: the data step ends here.
		setSendSuccess(true);
		gameType = 0;
		selIndex = 0;
		gc = GameConsts.getInstance();
		buyModel = GameConsts.getBuyModel();
		isMainBuyFail = false;
		
		// In mode 0, explainType is reloaded only when the midlet gameType is 6; otherwise it
		// keeps its earlier value, which starts at 0.
		if(buyGameType == 0){
		if(DragonKingsMidlet.gameType == 6 && isHaveExplain){
			explainType = GameConsts.getExplainDB();
		}
		
		if(explainType < 3){
			isExplain = true;
		}else{
			isExplain = false;
		}
	}else{
		if(isHaveExplain){
			explainType = GameConsts.getExplainIndex();
			// After the first time, isExit forces explainType to 3, so the explain shows at most
			// once per run; each showing also bumps and saves the stored counter.
			if(DragonKingsMidlet.isExit){
				explainType = 3;
			}else{
				DragonKingsMidlet.isExit = true;
			}
		}
		
		
		if(explainType < 3){
			isExplain = true;
			explainType ++;
			GameConsts.addExplainIndex();
			GameConsts.save();
		}else{
			isExplain = false;
		}
	}
		
		// gameModel is copied from the midlet in loadImage.
		if (gameModel == 0) {
			DragonKingsMidlet.updateBgm(0);
		} else if (gameModel == 1) {
			DragonKingsMidlet.updateTips(0);
		}
		
		System.out.println("Main.MAIN_WIDTH             2222222222222     -->" + Main.MAIN_WIDTH);
		
	}

	public void doKeyNumNine() {
		super.doKeyNumNine();
	}
	
	public boolean isLoadImages() {
		return super.isLoadImages();
	}

	@Override
	/**
	 * 加载图片
	 * 
	 * */
	public void loadImage() {

		// Registers the ui table before any of the images below are built.
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		gameModel = DragonKingsMidlet.gameModel;
		
		setLoadProgress(LOAD_IMAGE);
		exitBox = ImageCache.createImage("/ui/exitBox.png", false);
		finger = ImageCache.createImage("/ui/finger.png", false);
		hpBg = new MyImg("bg/hpBg",1);

		explain = new MyImg("bg/explain");
		brandBg = new MyImg("homePage/brandBg");
		leftImg = new MyImg("homePage/left");
		rightImg = new MyImg("homePage/right");
		buyLock = new MyImg("bg/buyLock");
		
		// The names brand1 to brand4 match the index range 0 to 3.
		brand = new MyImg[4];
		for (int i = 0; i < brand.length; i++) {
			brand[i] = new MyImg("homePage/brand" + (i + 1));
		}
		// Role 4 gets no DataUi, so du stays null and doAction saves no sleep time.
		int role = gc.getRole();
		if(role != 4){
			int sleepTime = gc.getSleepTime();
			du = new DataUi(sleepTime);
		}
	}

	@Override
	/**
	 * 加载精灵
	 * 
	 * */
	public void loadSprite() {
		setLoadProgress(INIT);
	}

	@Override
	public void loadTemporary() {
	}

	/**
	 * 进入游戏
	 * 
	 * */
	public void loadEnterGame() {
		// Sets selection 2 of at most 4 and locks the view before the progress text changes to
		// ENTER_GAME.
		setSelectionIdx((byte) 2);
		setMaxSelectionIdx((byte) 4);
		getBaseView().doLock(true);
		setLoadProgress(ENTER_GAME);
	}

	@Override
	public void updateAllObject() {
		// The animation, popups and paging run only once data is sent and images are loaded; the
		// pay check below runs on every tick. A positive pay type finishes the purchase named by
		// buyType, and a negative one is reset to 0.
		if (isSendSuccess() && !isLoadImages()) {
			if (isOut) {
				if (frame > 0) {
					frame--;
				} else {
					isOut = false;
				}
			} else {
				if (frame <= 5) {
					frame++;
				} else {
					isOut = true;
				}
			}
			if (resetUi != null) {
				resetUi.update();
			}
			
			if(dateHourUi != null){
				dateHourUi.update();
			}
			
			nextPage();
			
		}
		if(gamer.getPayType() > 0){
			PaySuccess();
		}else if(gamer.getPayType() < 0){
			gamer.setPayType(0);
		}
	}

	@Override
	public void paint(Graphics g) {
		// Before success the text is centred, and the billboard is created lazily on the first
		// frame and drawn from the next frame on.
		if (isSendSuccess()) { // 在发送数据成功后绘画

			if (!isLoadImages() && !isInPay()) { // 加载图片或者获取数据时不执行绘画

				// State 0 repaints everything and drops the saved clip objects; any other state
				// repaints only local regions.
				if (getFlushScreenState() == 0) {
					paintBg(g);
					paintFullFlush(g);
					releaseSaveClipObject(false);
				} else {
					paintBg(g);
					paintLocalBackground(g);
					paintClipObject(g);
					paintLocalFlush(g);
				}
				paintErrorTips(g);
				paintMessageTips(g);
			}
		} else {
			g.setColor(Main.COLOR_BLACK);
			g.fillRect(0, 0, getBaseView().getScreenWidth(), getBaseView().getScreenHeight());
			g.setColor(Main.COLOR_WHITE);
			g.setFont(Main.font_L);
			g.drawString("正在" + stringLoadProgress[getLoadProgress()] + "......", getBaseView().getScreenWidth() >> 1, getBaseView()
					.getScreenHeight() >> 1, Graphics.HCENTER | Graphics.BOTTOM);
			if (billBoard == null) {
				billBoard = ImageCache.createImage("/load/billBoard.png", false, false);
			} else {
				ImageFactory.drawImage(g, billBoard, 640, 360,Graphics.VCENTER | Graphics.HCENTER, false);
			}
		}
	}

	@Override
	public void paintBg(Graphics g) {
		// Layers are drawn bottom to top; an open date-hour popup returns early, which hides the
		// exit dialog and both overlays.
		hpBg.drawImage(g, 0, 0, 0);
		brandPaint(g);
		if(resetUi != null) {
			resetUi.paint(g);
		}
		if(dateHourUi != null){
			dateHourUi.paint(g);
			return;
		}
		//退出提示
		if(gameType == 1){
			ImageFactory.drawImage(g, exitBox, 640, 360, Graphics.VCENTER | Graphics.HCENTER, false);
			// The finger x is 540 for confirm and 790 for cancel.
			ImageFactory.drawImage(g, finger, 540 + selIndex * 250, 470, Graphics.VCENTER | Graphics.HCENTER,false);
		}
		//提示该计费此游戏
		if(DragonKingsMidlet.gameType == 1 && buyModel == 1){
			g.setColor(Main.COLOR_RED);
			g.setFont(GameConsts.font_M);
			drawString(g, "本游戏需要花费5元解锁", 440, 500, 0);
		}
		
		if(buyGameType == 0){
			if(isExplain && isBuyLock){
				buyLock.drawImage(g, 640, 360, Graphics.VCENTER | Graphics.HCENTER);
				// The finger x is 585 for buy and 735 for close.
				ImageFactory.drawImage(g, finger, 585+ lockIndex*150, 485, Graphics.VCENTER | Graphics.HCENTER,false);
			}
		}else{
			if (isExplain) {
				explain.drawImage(g, 0, 0, 0);
			}
		}
		paintClipFull(g);
		paintLocalFlush(g);
	}

	/**
	 * 品牌展示，主界面图片轮播等等
	 * 
	 * @param g
	 */
	private void brandPaint(Graphics g) {
		// The arrows move apart as frame grows; at frame 6 the left one is at 434 and the right
		// one at 806.
		brandBg.drawImage(g, 620, 630, Graphics.VCENTER | Graphics.HCENTER);
		leftImg.drawImage(g, 440 - frame, 630, Graphics.VCENTER | Graphics.HCENTER);
		rightImg.drawImage(g, 800 + frame, 630, Graphics.VCENTER | Graphics.HCENTER);

		// The picture shown follows index, so moving through the menu changes the brand image.
		for (int i = 0; i < brand.length; i++) {
			brand[index]
					.drawImage(g, 618, 623, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	@Override
	public void paintFullFlush(Graphics g) {
	}

	@Override
	public void paintLocalFlush(Graphics g) {
	}

	@Override
	public void paintLocalBackground(Graphics g) {
	}

	@Override
	public void release() {
		// Drops the images, then releases each MyImg and clears its reference.
		exitBox = null;
		finger = null;
		buyLock = null;
		if(billBoard != null){
			billBoard = null;
		}
		if (hpBg != null) {
			hpBg.release();
			hpBg = null;
		}
		if (brandBg != null) {
			brandBg.release();
			brandBg = null;
		}
		if (leftImg != null) {
			leftImg.release();
			leftImg = null;
		}
		if (rightImg != null) {
			rightImg.release();
			rightImg = null;
		}
		
		if (explain!= null) {
			explain.release();
			explain= null;
		}
		
		for (int i = 0; i < brand.length; i++) {
			if (brand[i] != null) {
				brand[i].release();
				brand[i] = null;
			}
		}
		
		releaseOther();

		
		// Selection 0 releases the other resources; any other selection drops the saved clip
		// objects instead.
		if(getSelectionIdx() == 0){
			releaseOther();
		}else{
			releaseSaveClipObject(false);
		}
		
		// Marks the menu as visited, so the next init skips creating gamer and calling sendData.
		DragonKingsMidlet.isFirstEnterMainMenuView = true;
		
		releaseResources();
	}

	public void releaseTemp() {
		setSelectionIdx((byte) 2);
	}
	
	@Override
	public void pupopSuccess(int type) {
		// After a confirmed reset, both popups are released and the view switches to view 3.
		gc.Reset();
		if(resetUi != null) {
			resetUi.release();
			resetUi = null;
		}
		if(du != null){
			du.release();
			du = null;
		}
		getBaseView().setEnterWhichView((byte) 3);
		getBaseView().doEnter();
	}

	@Override
	public void pupopFail(int type) {
		if(resetUi != null) {
			resetUi.release();
			resetUi = null;
		}
	}

	@Override
	public void doAction() {
		
		// In mode 1, the first action only dismisses the explain picture.
		if(buyGameType == 1){
			if(isExplain){
				isExplain = false;
				return;
			}
		}
		
		if (resetUi != null) {
			resetUi.keyFire();
			return;
		}
		
		if(dateHourUi != null){
			dateHourUi.keyFire();
			dateHourUi.Release();
			dateHourUi = null;
			return;
		}
		
		if(isMainBuyFail){
			return;
		}
		
		if (gameType == 0) {
			if(buyGameType == 0){
				// The first action opens the buy-lock dialog on buy; a second action either buys
				// (lockIndex 0) or closes it (1). The return keeps the menu item from acting while
				// the overlay is up.
				if(isExplain){
					if(isBuyLock){
						if(lockIndex == 0){
							buyType = 1;
							Pay(buyType);
						}else{
							isBuyLock = false;
						}
					}else{
						isBuyLock = true;
						lockIndex = 0;
					}
					return;
				}
			}
			// Item 0 starts play (view 3 for role 4, otherwise view 4), item 1 opens the reset
			// popup, item 2 opens the exit dialog, and item 3 enters view 2.
			switch (index) {
			case 0:
				// buyType is set before Pay so that PaySuccess knows to unlock paid mode when
				// payment reports back.
				if(DragonKingsMidlet.gameType == 1 && buyModel == 1){
					isMainBuyFail = true;
					buyType = 11;
					Pay(buyType);
					return;
				}
				if(du != null){
				gc.setSleepTime(du.getTime());
				}
				int role = gc.getRole();
				if (role == 4) {
					getBaseView().setEnterWhichView((byte) 3);
					getBaseView().doEnter();
				} else {
					getBaseView().setEnterWhichView((byte) 4);
					getBaseView().doEnter();
				}
				break;
			case 1:
				if(DragonKingsMidlet.gameType == 1 && buyModel == 1){
					isMainBuyFail = true;
					buyType = 11;
					Pay(buyType);
					return;
				}
				gc.getWhiteClouds();
				resetUi = new ResetUi(this);
				break;
			case 2:
				if (gameType == 0) {
					gameType = 1;
				}
				break;
			case 3:
				if(du != null){
				gc.setSleepTime(du.getTime());
				}
				getBaseView().setEnterWhichView((byte) 2);
				getBaseView().doEnter();
				break;
			default:
				break;
			}
		} else {
			// Confirming exits through exitGame when the midlet gameType is 0, and otherwise
			// through closeGame; cancelling returns to the menu.
			if (selIndex == 0) {
				if (DragonKingsMidlet.gameType == 0) {
					DragonKingsMidlet.exitGame(0);
				} else {
					getBaseView().getMain().closeGame();
				}
			} else {
				selIndex = 0;
				gameType = 0;
			}

		}

	}
	
	
	/**
	 * Maps a purchase to pay arguments: 1 becomes (0,1), 2 becomes (1,1), 11 becomes (0,11)
	 * followed by (1,12), and 12 becomes (1,12); any other value sends nothing.
	 */
	public void Pay(int payType){
		System.out.println("开始购买-=========================->" + payType);
		IptvPayPlug iptvPayPlug = IptvPayPlug.getInstance();	
		switch (payType) {
		case 1:
			iptvPayPlug.pay(0,1);
			break;
		case 2:
			iptvPayPlug.pay(1,1);
			break;
		case 11:
			iptvPayPlug.pay(0,11);
			// 不中断，继续执行 12
		case 12:
			iptvPayPlug.pay(1,12);
			break;
		
		}
	}
	
	/**
	 * Acts on buyType: 1 closes the overlay, stores explain 3, saves and shows a toast. 11 clears
	 * the pending flag, stores buyModel 0 so the paid check stops firing, then sends purchase 12.
	 * Any other value does nothing.
	 */
	public void PaySuccess() {
		System.out.println("购买结束-=========================->" + buyType);
		switch (buyType) {
		case 1:
			isBuyLock = false;
			isExplain = false;
			explainType = 3;
			GameConsts.setExplainDB(3);
			buyType = 0;
			GameConsts.save();
			ToastUtils.getInstance().show(getBaseView(), "购买成功");
			break;
		case 11:
			isMainBuyFail = false;
			buyType = 0;
			buyModel = 0;
			GameConsts.setBuyModel(buyModel);
			GameConsts.save();
			Pay(12);
			break;
		}
	}

	@Override
	public void doDown() {
	}

	@Override
	public void doLeft() {
		// Same order as doAction; the date-hour popup and a pending purchase swallow the key.
		if (resetUi != null) {
			resetUi.keyLeft();
			return;
		}
		
		if(dateHourUi != null){
			return;
		}
		
		if(isMainBuyFail){
			return;
		}
		if(buyGameType == 0){
			if(isExplain){
				if(isBuyLock){
					lockIndex = 0;
					return;
				}
			}
		}
		// Wraps around, so from 0 the selection goes to 3.
		if (gameType == 0) {
			if (index == 0) {
				index = 3;
			} else {
				index -= 1;
			}
		} else if (gameType == 1) {
			selIndex = 0;
		}

	}

	@Override
	public void doRight() {
		if (resetUi != null) {
			resetUi.keyRight();
			return;
		}
		
		if(dateHourUi != null){
			return;
		}
		
		if(isMainBuyFail){
			return;
		}
		if(buyGameType == 0){
			if(isExplain){
				if(isBuyLock){
					lockIndex = 1;
					return;
				}
			}
		}
		
		// Wraps around, so from index 2 the selection moves to 3 and then to 0.
		if (gameType == 0) {
			if (index == 3) {
				index = 0;
			} else {
				index += 1;
			}
		} else if (gameType == 1) {
			selIndex = 1;
		}

	}

	@Override
	public void doUp() {
	}

	@Override
	public boolean doExit() {
		
		// Always returns true. An open buy-lock dialog closes, and in mode 1 the explain picture
		// swallows the key until the action key dismisses it.
		if(buyGameType == 0){
			if(isExplain){
				if(isBuyLock){
					isBuyLock = false;
					return true;
				}
			}
		}else{
			if(isExplain){
				return true;
			}
		}
		
		if (resetUi != null) {
			pupopFail(0);
			return true;
		}
		
		if(dateHourUi != null){
			dateHourUi.keyFire();
			dateHourUi.Release();
			dateHourUi = null;
			return true;
		}
		
		// Backing out of a pending purchase 11 still sends purchase 12 and unblocks the keys.
		if(isMainBuyFail){
			Pay(12);
			isMainBuyFail = false;
			return true;
		}
		
		// Otherwise the exit key toggles the exit dialog, resetting the choice to confirm when it
		// closes.
		if (gameType == 0) {
			gameType = 1;
		} else {
			selIndex = 0;
			gameType = 0;
		}
		return true;
	}

	/**
	 * @return 查询是否发送数据成功
	 */
	public boolean isSendSuccess() {
		return isSendSuccess;
	}

	/**
	 * 设置发送数据状态
	 * 
	 * @param isSendSuccess
	 */
	public void setSendSuccess(boolean isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}

	/**
	 * @return 是否已发送保存数据
	 */
	public boolean isSendSave() {
		return isSendSave;
	}

	/**
	 * 设置已发送保存数据状态
	 * 
	 * @param i
	 */
	public void setSendSave(boolean i) {
		this.isSendSave = i;
	}

	/**
	 * Must stay between 0 and 4, since paint uses it as an index into stringLoadProgress.
	 */
	public byte getLoadProgress() {
		return loadProgress;
	}

	public void setLoadProgress(byte loadProgress) {
		System.out.println("setLoadProgress-->" + loadProgress);
		this.loadProgress = loadProgress;
	}

	public byte getState() {
		return state;
	}

	/**
	 * Only stored and returned here.
	 */
	public void setState(byte state) {
		this.state = state;
	}

	/**
	 * 拼装读取和上传所用的数据串
	 * */
	private String allUrls() {
		// Joins six "@varStrN=" segments, each holding "name*value|" pairs in the form that
		// analyse parses.
		StringBuffer buffer = new StringBuffer();
		String varStrTwoStr = "A1*1|A2*1|A3*0|A4*1|A5*0|A6*0|A7*1|A8*2|A9*3|A10*4|A11*5|A12*6|A13*7|A14*8|A15*9|A16*10|A17*11|A18*12|A19*13|A20*14|A21*15|A22*16|A23*17|A24*18|A25*19|A26*20|A27*21|A28*22|A29*23|A30*24|A31*25|A32*26|A33*27|A34*28|A35*29|A36*30|A37*31|A38*0|A39*0|A40*0|A41*0|A42*0|A43*0|A44*0|A45*0|A46*0|A47*0|A48*1|";
		String varStrThreeStr = "H1*1|H2*1|H3*0|";
		String varStrFourStr = "";
		String varStrFiveStr = "";
		String varStrSixStr = "";
		buffer.append("@varStrOne=gameName:" + Main.GAMENAME).append(
				"@varStrTwo=" + varStrTwoStr).append("@varStrThree=").append(
				varStrThreeStr).append("@varStrFour=").append(varStrFourStr)
				.append("@varStrFive=").append(varStrFiveStr).append(
						"@varStrSix=").append(varStrSixStr);
		return buffer.toString();
	}
	
	/**
	 * 向服务器发送数据
	 * */
	public void sendData() {
		// The score is cleared and the progress text moves to GET_DATA even when nothing is sent.
		gamer.setScore(0);
		
		setLoadProgress(GET_DATA);
		System.out.println("这应该是初始化读取的数据" + "-=========================-> allDatas  =");
		if(isSendSave){
			sendSingleData();
		}
		
	}
	
	
	/**
	 * 将获取的数据进行分析
	 * 
	 * @param temp
	 */
	private void analyse(String temp, String str) {
		// Both vectors are cleared first, so null, empty or marker-free input leaves them empty.
		manValue.removeAllElements(); // 删除矢量中所有数据,置为空矢量
		manWhich.removeAllElements();
		if (temp == null || temp.equals("") || (temp.indexOf(str) == -1))
			return;
		// Collects the number that runs from one character after each marker up to the next "*".
		// For "A1*1|A2*0|" with marker "A", this adds "1" and "2"; the loop ends when no further
		// marker is found.
		int i = -1;
		while (!temp.equals("") && temp.indexOf(str) != -1) {
			int j = temp.indexOf(str, i);
			i = temp.indexOf("*", i);
			if (temp == null || j < 0 || i < 0)
				break;
			int number = Integer.parseInt(temp.substring(j + 1, i));
			manWhich.addElement(Integer.toString(number));
			i++;
		}
		// Collects the text between each "*" and the next "|", as a number when it parses and as
		// raw text otherwise; the same input yields "1" and "0".
		i = 0;
		while (temp.indexOf("*") != -1) {
			int j = temp.indexOf("*", i);
			i = temp.indexOf("|", i);
			if (temp == null || j < 0 || i < 0)
				break;
			try {
				int number = Integer.parseInt(temp.substring(j + 1, i));
				manValue.addElement(Integer.toString(number));
			} catch (NumberFormatException e) {
				manValue.addElement(temp.substring(j + 1, i));
			}
			i++;
		}

	}

}
