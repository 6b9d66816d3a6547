/*
 * Drives the game as a full-screen canvas that keeps a stack of views, the top one being current,
 * and runs the frame loop on its own thread. Each pass of run() feeds held keys, updates,
 * repaints, then sleeps out the rest of the frame time. Key presses are mapped to soft key codes
 * in saveKeyCode, and releases copy them into keyCode for doInput to dispatch through the views'
 * controllers from the top down. addView and dropView raise the skip flag while they change the
 * stack, and the constructor publishes the instance returned by getCanvas().
 */
package cn.com.galdetor.main;

import android.view.KeyEvent;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.idef.KeyMap;
import cn.com.galdetor.view.root.BaseView;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas implements Runnable {

	/**
	 * Top of the stack is the current view; addView and dropView synchronize on it while pushing
	 * and popping.
	 */
	private Stack views = new Stack();
	public static int SCREEN_WIDTH = 1280;
	public static int SCREEN_HEIGHT = 720;

	private Main main;

	private boolean loop;

	/**
	 * The constructor adds the screen width once, so on a 1280-wide screen this becomes 1245.
	 */
	public static int BOARD_X = -35; // 边框偏移量
	public static int BOARD_Y = 229; // 边框偏移量
	/**
	 * While true, run() does no frame work.
	 */
	private boolean skip = false;
	public static int GAME_VIEW_ID = -1;
	public static MainCanvas getCanvas() {
		return instace;
	}

	public void setMain(Main main) {
		this.main = main;
	}

	private static MainCanvas instace;
	private long start_time;
	private long cost;
	/**
	 * Index of the lowest view painted when the top view disables its parent; -1 means none yet,
	 * and dropView resets it.
	 */
	private int mulit_start;

	public BaseView getViewNow() {
		if (views.size() > 0)
			return (BaseView) views.lastElement();
		return null;
	}

	public Stack getViews() {
		return views;
	}

	public boolean isEmpty() {
		return views == null || views.size() == 0;
	}

	/**
	 * Scans from the bottom of the stack and returns the first view with a matching id, or null.
	 */
	public BaseView getViewById(int id) {
		if (views.size() > 0) {
			Enumeration en = views.elements();
			BaseView bv;
			while (en.hasMoreElements()) {
				bv = (BaseView) en.nextElement();
				if (bv.getId() == id) {
					return bv;
				}
			}
		}
		return null;
	}

	/**
	 * Width and height are read after switching to full-screen mode, so they reflect that mode.
	 */
	public MainCanvas(Main main) {
		this.main = main;
		instace = this;
		loop = true;
		this.setFullScreenMode(true);
		SCREEN_WIDTH = getWidth();
		SCREEN_HEIGHT = getHeight();
		BOARD_X += SCREEN_WIDTH;
		mulit_start=-1;
	}

	public void setSkip(boolean skip) {
		this.skip = skip;
	}

	public BaseView addView(BaseView v) {
		addView(v, true);
		return v;
	}

	/**
	 * The new view's parent is the previous top, and OnLoaded runs only after the push.
	 */
	public void addView(BaseView v, boolean skip) {
		if (skip)
			this.setSkip(true);
		synchronized (views) {
			if (v != null) {
				if (views.size() > 0) {
					BaseView view = (BaseView) views.lastElement();
					v.setParent(view);
				}
				views.push(v);
				v.OnLoaded();
			}
		}
		if (skip)
			this.setSkip(false);
	}

	public void dropView() {
		dropView(1, true);
	}

	/**
	 * A single pending view; getNextView hands it out once and clears it, so dropView pushes it
	 * only once.
	 */
	private BaseView nextView;

	public void setNextView(BaseView next) {
		this.nextView = next;
	}

	public BaseView getNextView() {
		BaseView result = null;
		if (nextView != null) {
			result = this.nextView;
			nextView = null;
		}
		return result;
	}

	/**
	 * A size of -1 drops every view, and each popped view gets OnDropLogic then OnDrop. For
	 * example, dropping 2 from a stack of 3 leaves the bottom view, which gets OnFoucs unless a
	 * pending view is pushed instead.
	 */
	public void dropView(int size, boolean skip) {
		if (skip)
			this.setSkip(true);
		synchronized (views) {
			if (size == -1) {
				size = views.size();
			}
			BaseView bv;
			for (int i = 0; i < size; i++) {
				if (views.size() > 0) {
					bv = ((BaseView) views.pop());
					bv.OnDropLogic();
					bv.OnDrop();
				}
			}
			if (nextView != null) {
				bv = getNextView();
				views.push(bv);
				bv.OnLoaded();
			} else if (views.size() > 0) {
				bv = ((BaseView) views.lastElement());
				bv.OnFoucs();
			}
			mulit_start=-1;
			System.gc();
		}
		// If the stack ends up empty, Main's first view is pushed so a view stays current after
		// this call.
		if (views.size() == 0) {
			views.push(this.getMidlet().getFirstView());
			((BaseView) views.lastElement()).OnLoaded();
		}

		if (skip)
			this.setSkip(false);
	}
	private int keyCode;
	private int saveKeyCode;
	private boolean isUp = true;

	@Override
	public void keyPressed(int code) {
		int t_keyCode = code;

		// 把 Android 和设备键码映射为软键码
		switch (code) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case 1:
			t_keyCode = KeyMap.KEY_UP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 6:
			t_keyCode = KeyMap.KEY_DOWN;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case 2:
			t_keyCode = KeyMap.KEY_LEFT;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case 5:
			t_keyCode = KeyMap.KEY_RIGHT;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		case 8:
			t_keyCode = KeyMap.KEY_FIRE;
			break;
		case KeyEvent.KEYCODE_BACK:
		case 0:
			t_keyCode = KeyMap.KEY_RETURN;
			break;
		default:
			break;
		}
		this.saveKeyCode = t_keyCode;
	}

	@Override
	protected void keyReleased(int code) {
		if (!isUp) {
			return;
		}
		if (code == KeyMap.KEY_NUM_0) {
			return;
		}
		System.out.println("keyCode..........." + code);
		// 中间按键
		if (code == KeyEvent.KEYCODE_DPAD_CENTER
				|| code == KeyEvent.KEYCODE_ENTER
				|| code == 8
				|| code == KeyMap.KEYCODE_BUTTON_A) {
			keyCode = KeyMap.KEY_FIRE;
			saveKeyCode = KeyMap.KEY_FIRE;
			System.out.println("keyCode..........." + keyCode);
		}
		this.keyCode = saveKeyCode;
		key();
	}

	public void keyCode() {
		if (!isUp) {
			this.keyCode = saveKeyCode;
			key();
		}
	}

	@Override
	public void keyRepeated(int code) {
	}

	@Override
	public void paint(Graphics g) {
		bufferPaint(g);

	}

	/**
	 * An empty stack clears to black. When the top view disables its parent, views from
	 * mulit_start upward are drawn so lower views show beneath; until update() sets mulit_start,
	 * nothing is drawn.
	 */
	public void bufferPaint(Graphics g) {
		if (views.size() <= 0) {
			clearBack(g);
			return;
		}
		BaseView bv = (BaseView) views.lastElement();
		if (!bv.disableParent()||views.size()==1) {
			if (bv.isVisiable())
				bv.paint(g);
		} else if(views.size()>1&&mulit_start>=0){
			mulitPaint(g);
		}
	}
	private void mulitPaint(Graphics g){
		for (int i = mulit_start; i < views.size(); i++) {
			BaseView bv = (BaseView) views.elementAt(i);
			if (bv.isVisiable())
				bv.paint(g);
		}
	}
	
	/**
	 * Walks down to the nearest view below the top whose disableParent is true, or to index 0,
	 * then updates it and every view above. With four views where index 1 disables its parent, i
	 * goes 3, 2, 1, so views 1 to 3 update and 1 is returned.
	 */
	private int mulitiupdate() {
		int i = views.size() - 1;
		while (i-- > 0)
			if (((BaseView) views.elementAt(i)).disableParent() || i <= 0)
				break;
		for (int j = i; j < views.size(); j++) {
			((BaseView) views.elementAt(j)).update();
		}
		return i;
	}

	public void clearBack(Graphics g) {
		g.setColor(0x00000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
	}

	/**
	 * Input is skipped while the top view's logic reports isInPay.
	 */
	public void update() {
		if (views.size() > 0) {
			BaseView bv = (BaseView) views.lastElement();
			if (bv != null) {
				if (bv.getLogic() != null) {
					if(!bv.getLogic().isInPay()){
						doInput();
					}
				} else {
					doInput();
				}
			}
		}
		if (views.size() > 0) {
			BaseView bv = (BaseView) views.lastElement();
			if (!bv.disableParent()||views.size()==1) {
				bv.update();
			} else if (views.size() > 1) {
				mulit_start=mulitiupdate();
			}
		}
	}

	public int getSize() {
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	/**
	 * Walks the stack from the top down. The first view that has a controller, or whose
	 * NoController is false, may close on a back key and gets input first; lower views get input
	 * only if their controller is not mustOnTop. Locked controllers are skipped, and dispatch
	 * stops at the first controller whose input returns true.
	 */
	public void doInput() {
		if (this.main == null || Main.isBrave || this.keyCode == 0 || views.size() <= 0) {
			return;
		}
		int size = views.size();
		boolean sv = true;
		for (int i = size - 1; i >= 0; i--) {
			BaseView v = (BaseView) views.elementAt(i);
			Controller controller = v.getController();
			if (controller != null && !controller.isKeyLock()) {
				if (sv) {
					// 按下键盘后返回上级页面
					if (controller.isKeyBack(keyCode)
							&& controller.doClose()) {
						break;
					}
					if (controller.input(keyCode))
						break;
				} else if (!controller.mustOnTop())
					if (controller.input(keyCode))

						break;
			}
			if (sv && (controller != null || !v.NoController()))
				sv = false;
		}
		// Clearing both codes makes each release get handled once.
		if (isUp) {
			saveKeyCode = 0;
			keyCode = 0;
		}
	}

	/**
	 * 结束游戏
	 */
	public void closeGame() {
		closeGame(true);
	}

	public void closeGame(boolean save) {
		try {
			main.destroyApp(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		main.notifyDestroyed();
	}

	public void exit() {
		loop = false;
	}

	public Main getMidlet() {
		return main;
	}

	/**
	 * saveKeyCode survives only for a directional key on a top view whose isKey is true; otherwise
	 * it is cleared.
	 */
	public void key() {
		if (views != null && this.views.size() > 0) {
			BaseView bv = (BaseView) this.views.lastElement();
			if (bv.isKey()) {
				if (saveKeyCode != 0) {
					// 只保留方向键
					switch (saveKeyCode) {
					case KeyMap.KEY_RIGHT:
					case KeyMap.KEY_LEFT:
					case KeyMap.KEY_DOWN:
					case KeyMap.KEY_UP:
						break;
					default:
						saveKeyCode = 0;
					}
				}
			} else {
				saveKeyCode = 0;
			}
		} else {
			saveKeyCode = 0;
		}
	}

	/**
	 * Sleeps for getFPS() minus the frame cost, and at least 1 ms, so getFPS() is a frame length
	 * in ms. With 50 and a 20 ms frame it sleeps 30. Any other exception ends the loop, and exit()
	 * stops it after the current pass.
	 */
	public void run() {
		try {
			while (loop) {
				if (!skip) {
					start_time=System.currentTimeMillis();
					keyCode();
					update();
					this.repaint(0, 0, Main.MAIN_WIDTH, Main.MAIN_HEIGHT);
					this.serviceRepaints();
					try{
					 cost = System.currentTimeMillis() - start_time;
					 if (main.getFPS()-cost<=0)
						 Thread.sleep(1);
					 else
						 Thread.sleep(main.getFPS() - cost);
					}catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doLock(boolean lock) {
		getViewNow().getController().setkeyLock(lock);
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getRandom(int size) {
		return 0;
	}

	public static Vector loadInformation = new Vector();

	public MainCanvas getMain() {
		return this;
	}

}
