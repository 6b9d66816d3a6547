package cn.com.galdetor.main;

import android.content.Context;

/**
 * Start-up of the FX channel (gameType 1): DragonKingsMidlet sets the application context and
 * then initialises the FX pay SDK with it.
 */
public class RespondPayBox {
	public static Context mAppContext;

	public static void initSdk() {
		FXIptvPay.getInstance().iptvPayInit(mAppContext);
	}
}
