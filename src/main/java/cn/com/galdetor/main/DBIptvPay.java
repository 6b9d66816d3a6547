package cn.com.galdetor.main;

import cn.com.galdetor.logic.MainMenuLogic;

/**
 * The DangBei channel (gameType 6): an order opens the DangBei pay activity through
 * DragonKingsMidlet.DBpay, and its paid answer (onActivityResult, back == 1) comes back to
 * paySuccess.
 */
public class DBIptvPay {
	// The one product sold: unlocking the town (entry 0 of FXIptvPay's tables).
	private static final String PID = "prop_0";
	private static final String NAME = "解锁熊熊小镇";
	private static final String PRICE = "5";
	private static final String CHANNEL = "DB";

	private static final DBIptvPay instance = new DBIptvPay();

	private volatile DragonKingsMidlet act;

	public static DBIptvPay getInstance() {
		return instance;
	}

	/** Keeps the activity that starts the pay activity; startApp calls it. */
	public void initIptvPay(DragonKingsMidlet act) {
		this.act = act;
	}

	/** Called from IptvPayPlug on the game thread; the order is started on the UI thread. */
	public void pay(final int propId, int buyTime) {
		final DragonKingsMidlet a = act;
		a.runOnUiThread(new Runnable() {
			public void run() {
				a.DBpay(propId, PID, NAME, PRICE, NAME, CHANNEL, "");
			}
		});
	}

	/** The pay activity answered paid: MainMenuLogic polls this and runs PaySuccess. */
	public void paySuccess() {
		MainMenuLogic.gamer.setPayType(1);
	}
}
