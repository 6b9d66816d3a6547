package cn.com.galdetor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the game when the player presses HOME (the close-system-dialogs broadcast with reason
 * "homekey") or, on gameType 5, when the market sends its exit action. DragonKingsMidlet
 * registers it for gameType 0 and 5.
 */
public class HomeRecaiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean home = Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
				&& "homekey".equals(intent.getStringExtra("reason"));
		if (home || "gitv.market.action.game.exit".equals(action)) {
			if (DragonKingsMidlet.gameType == 0) {
				DragonKingsMidlet.exitGame(2);
			} else {
				DragonKingsMidlet.homeExitGame(2);
			}
		}
	}
}
