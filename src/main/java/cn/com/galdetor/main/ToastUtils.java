package cn.com.galdetor.main;

import android.widget.Toast;

import cn.com.galdetor.view.root.BaseView;

/**
 * Short messages as Android toasts. The game asks for them from its own thread, so the toast is
 * made on the activity's UI thread.
 */
public class ToastUtils {
	/** How long a Toast.LENGTH_SHORT stays on screen, in milliseconds. */
	private static final long SHORT_DURATION = 2000;

	private static ToastUtils instance;

	/** System.currentTimeMillis() at which the last toast is gone. */
	private volatile long hideTime;

	public static synchronized ToastUtils getInstance() {
		if (instance == null) {
			instance = new ToastUtils();
		}
		return instance;
	}

	public void show(BaseView v, final String text) {
		final Main activity = v.getContext();
		hideTime = System.currentTimeMillis() + SHORT_DURATION;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * True until about two seconds after the last show, the time a short toast is visible.
	 */
	public boolean isHaveToast() {
		return System.currentTimeMillis() < hideTime;
	}
}
