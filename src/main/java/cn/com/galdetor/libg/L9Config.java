package cn.com.galdetor.libg;

import cn.com.galdetor.main.Main;

/**
 * Game-wide settings.
 */
public class L9Config {
	/**
	 * Logic ticks (updates) per second, used to turn seconds into ticks. It must equal the real
	 * frame rate Main.FPS: it is taken from Main.FPS when this class is first used, and is to be
	 * set again to Main.FPS whenever Main.FPS changes (after Main.init() in startApp).
	 */
	public static int appFps = Main.FPS;
}
