package cn.com.galdetor.main;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays the background track (an mp3 under assets/sound) with a MediaPlayer.
 */
public class BackgroundMusic {
	private static final String TAG = "BackgroundMusic";

	private static BackgroundMusic instance;

	private final Context context;
	private MediaPlayer player;

	private BackgroundMusic(Context context) {
		this.context = context;
	}

	public static synchronized BackgroundMusic getInstance(Context context) {
		if (instance == null) {
			instance = new BackgroundMusic(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Stops the current track and plays the asset at assetPath. A failure is logged and leaves no
	 * track playing.
	 */
	public synchronized void playBackgroundMusic(String assetPath, boolean loop) {
		end();
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(assetPath);
			try {
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			} finally {
				fd.close();
			}
			mp.setLooping(loop);
			mp.prepare();
			mp.start();
			player = mp;
		} catch (Exception e) {
			Log.e(TAG, "cannot play " + assetPath, e);
			mp.release();
		}
	}

	/** Stops and releases the background track. */
	public synchronized void end() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/*
	 * Sound effects: the game names no effect files, and updateEffect, the only caller, is never
	 * called. So effects play nothing and none is ever playing.
	 */

	public void playEffectMusic(int index, boolean loop) {
	}

	public boolean isPlayEffectMusic(int index) {
		return false;
	}

	public void pauseEffectMusic() {
	}

	public void resumeEffectMusic() {
	}
}
