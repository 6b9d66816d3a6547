package cn.com.galdetor.main;

import cn.com.galdetor.logic.MainMenuLogic;

/**
 * The Henan channel (gameType 3). Its TV SDK appears here only through the lifecycle calls in
 * DragonKingsMidlet (com.holyblade.tv.sdk); no code names its set-up, login or billing calls, so
 * this is the plainest form: set-up, login and tear-down have nothing to do, and every order
 * answers unpaid.
 */
public class HNIptvPay {
	private static final HNIptvPay instance = new HNIptvPay();

	public static HNIptvPay getInstance() {
		return instance;
	}

	/** startApp calls it. */
	public void initIptvPay(DragonKingsMidlet act) {
	}

	/** startApp calls it on a worker thread. */
	public void login() throws Exception {
	}

	/** Called from IptvPayPlug: answers unpaid. */
	public void pay(int propId, int buyTime) {
		MainMenuLogic.gamer.setPayType(-1);
	}

	/** onDestroy calls it. */
	public void onDestory() {
	}
}
