package cn.com.galdetor.main;

import cn.com.galdetor.logic.MainMenuLogic;

/**
 * The pay entry of the game: hands an order to the pay class of the channel compiled in
 * (DragonKingsMidlet.gameType). A channel without a pay class answers unpaid.
 */
public class IptvPayPlug {
	private static final IptvPayPlug instance = new IptvPayPlug();

	public static IptvPayPlug getInstance() {
		return instance;
	}

	/** Called by MainMenuLogic.Pay on the game thread. */
	public void pay(int propId, int buyTime) {
		switch (DragonKingsMidlet.gameType) {
		case 6:
			DBIptvPay.getInstance().pay(propId, buyTime);
			break;
		case 1:
			FXIptvPay.getInstance().pay(propId, buyTime);
			break;
		case 2:
			SBYIptvPay.getInstance().pay(propId, buyTime);
			break;
		case 3:
			HNIptvPay.getInstance().pay(propId, buyTime);
			break;
		default:
			// Below 0: the logics clear it (and toast "购买失败" outside gameType 6).
			MainMenuLogic.gamer.setPayType(-1);
			break;
		}
	}
}
