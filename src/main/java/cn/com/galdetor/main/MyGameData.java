package cn.com.galdetor.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved game: the text GameConsts.save() writes, kept in SharedPreferences.
 */
public class MyGameData {
	/**
	 * Set by the Main constructor before the activity is attached, so it is only used when data is
	 * loaded or saved.
	 */
	public static Context context;

	private static final String PREFS_NAME = "game_data";
	private static final String KEY_DATA = "data";

	private static MyGameData instance;

	private volatile String data;

	public static synchronized MyGameData getInstance() {
		if (instance == null) {
			instance = new MyGameData();
		}
		return instance;
	}

	/** Reads the saved text into memory. */
	public void loadData() {
		data = prefs().getString(KEY_DATA, null);
	}

	/** The text last saved or loaded, or null when there is no save. */
	public String getData() {
		return data;
	}

	/** Stores the text at once and keeps it in memory. */
	public void saveData(String data) {
		this.data = data;
		prefs().edit().putString(KEY_DATA, data).commit();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
