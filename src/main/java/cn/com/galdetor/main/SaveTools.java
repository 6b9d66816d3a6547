package cn.com.galdetor.main;

import android.content.Context;

/**
 * The Jiangsu channel (gameType 4) start-up: stores the name of the game's entry activity. No
 * code names that platform's SDK, so it is kept in the app's own preferences.
 */
public class SaveTools {

	public static void saveInfo(Context context, String name) {
		context.getSharedPreferences("SaveTools", Context.MODE_PRIVATE).edit()
				.putString("activity", name).apply();
	}
}
