package cn.com.galdetor.main;

import cn.com.galdetor.logic.MainMenuLogic;

/**
 * The SBY channel (gameType 2). No code here names that channel's billing SDK, so this is its
 * plainest form: there is nothing to set up, and every order answers unpaid.
 */
public class SBYIptvPay {
	private static final SBYIptvPay instance = new SBYIptvPay();

	public static SBYIptvPay getInstance() {
		return instance;
	}

	/** startApp calls it; without the SDK there is nothing to set up. */
	public void initIptvPay(DragonKingsMidlet act) {
	}

	/** Called from IptvPayPlug: answers unpaid. */
	public void pay(int propId, int buyTime) {
		MainMenuLogic.gamer.setPayType(-1);
	}
}
