package cn.com.galdetor.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The FX channel's service (gameType 1): while it lives, MyThreadFX polls the pay-status server
 * for the open order.
 */
public class MyServiceFX extends Service {
	private MyThreadFX thread;

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new MyThreadFX();
		thread.start();
	}

	@Override
	public void onDestroy() {
		thread.mFlag = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
