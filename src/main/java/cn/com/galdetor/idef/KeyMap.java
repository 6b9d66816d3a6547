/*
 * Names the integer key codes for the arrows, fire, return and the digits, and asks implementers
 * to say which code counts as back.
 */
package cn.com.galdetor.idef;

public interface KeyMap {
	int KEY_FIRE = -5;

	int KEY_UP = -1;

	int KEY_DOWN = -2;

	int KEY_LEFT = -3;

	int KEY_RIGHT = -4;

	int KEY_RETURN = -7;

	/**
	 * Digit codes equal the character codes of '0' to '9'.
	 */
	int KEY_NUM_0 = 48;

	int KEY_NUM_1 = 49;

	int KEY_NUM_2 = 50;

	int KEY_NUM_3 = 51;

	int KEY_NUM_4 = 52;

	int KEY_NUM_5 = 53;

	int KEY_NUM_6 = 54;

	int KEY_NUM_7 = 55;

	int KEY_NUM_8 = 56;

	int KEY_NUM_9 = 57;
	
	int KEYCODE_BUTTON_A = 98;

	boolean isKeyBack(int key);
}
