/*
 * Maps key codes from the canvas onto the logic object that getBaseView supplies. The four arrow
 * keys move, fire and KEYCODE_BUTTON_A trigger the action, the characters '1' to '9' each call
 * their own handler, and '0' exits through doClose. input returns true for every matched key
 * except '0', whose result comes from doExit, and false for any other key; mustOnTop always
 * returns true.
 */
package cn.com.galdetor.controller;

import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

/**
 * 说明：游戏中基本指令触发控制器
 */
public class BaseController extends Controller {

	public BaseController(MainCanvas c, BaseView baseView) {
		super(c, baseView);
	}

	public boolean input(int key) {
		System.out.println("inputnKey-->" + key);
		switch (key) {
		case '0':
			return doClose();
		case KEY_UP:
			getBaseView().getLogic().doUp();
			return true;
		case KEY_DOWN:
			getBaseView().getLogic().doDown();
			return true;
		case KEY_LEFT:
			getBaseView().getLogic().doLeft();
			return true;
		case KEY_RIGHT:
			getBaseView().getLogic().doRight();
			return true;	
		case KEY_FIRE:
		// KEYCODE_BUTTON_A runs the same action as KEY_FIRE.
		case KEYCODE_BUTTON_A:
			getBaseView().getLogic().doAction();
			return true;
		case '1':
			getBaseView().getLogic().doKeyNumOne();
			return true;
		case '2':
			getBaseView().getLogic().doKeyNumTwo();
			return true;
		case '3':
			getBaseView().getLogic().doKeyNumThree();
			return true;
		case '4':
			getBaseView().getLogic().doKeyNumFour();
			return true;
		case '5':
			getBaseView().getLogic().doKeyNumFive();
			return true;
		case '6':
			getBaseView().getLogic().doKeyNumSix();
			return true;
		case '7':
			getBaseView().getLogic().doKeyNumSeven();
			return true;
		case '8':
			getBaseView().getLogic().doKeyNumEight();
			return true;
		case '9':
			getBaseView().getLogic().doKeyNumNine();
			return true;
		}
		// Any key that matches no case falls through to here and is reported as not handled.
		return false;
	}

	public boolean mustOnTop() {
		return true;
	}

	public boolean doClose() {
			return getBaseView().getLogic().doExit();
	}

}
