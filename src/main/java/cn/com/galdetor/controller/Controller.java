package cn.com.galdetor.controller;

import cn.com.galdetor.idef.KeyMap;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

/**
 * Key handler of one view. The base handles nothing; subclasses override input, doClose and
 * mustOnTop. While locked (during loading) MainCanvas passes it no keys.
 */
public class Controller implements KeyMap {
	private final BaseView baseView;
	private volatile boolean keyLock;

	public Controller(MainCanvas canvas, BaseView baseView) {
		this.baseView = baseView;
	}

	public BaseView getBaseView() {
		return baseView;
	}

	/** Handles a key; true if it was used. */
	public boolean input(int key) {
		return false;
	}

	/** Handles the back key; true if it was used. */
	public boolean doClose() {
		return false;
	}

	/** Whether this view takes keys only while it is the top view (views below it get none). */
	public boolean mustOnTop() {
		return false;
	}

	public boolean isKeyLock() {
		return keyLock;
	}

	public void setkeyLock(boolean keyLock) {
		this.keyLock = keyLock;
	}

	public boolean isKeyBack(int key) {
		return key == KEY_RETURN || key == Main.KEY_BACK;
	}
}
