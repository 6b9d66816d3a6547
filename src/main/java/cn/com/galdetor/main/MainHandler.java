package cn.com.galdetor.main;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the main looper, so any thread can post work to the UI thread. */
public class MainHandler extends Handler {
	private static MainHandler instance;

	private MainHandler() {
		super(Looper.getMainLooper());
	}

	public static synchronized MainHandler getInstance() {
		if (instance == null) {
			instance = new MainHandler();
		}
		return instance;
	}
}
