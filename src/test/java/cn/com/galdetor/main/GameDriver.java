package cn.com.galdetor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.view.root.BaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the game as the TV host would: starts DragonKingsMidlet, lets its game loop run, presses
 * the remote's keys, runs the activities it starts for a result and hands their results back.
 */
public class GameDriver {
	public final ActivityController<DragonKingsMidlet> controller;
	public final DragonKingsMidlet game;
	/** When set, an activity started for a result is answered as paid by this test code. */
	public boolean paid;

	public GameDriver() {
		controller = Robolectric.buildActivity(DragonKingsMidlet.class).setup();
		game = controller.get();
		settle();
	}

	/** Presses and releases one key: up, down, left, right, ok, back or a digit 0-9. */
	public GameDriver press(String key) {
		int code = code(key);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		settle();
		return this;
	}

	public GameDriver press(String... keys) {
		for (String key : keys) {
			press(key);
		}
		return this;
	}

	static int code(String key) {
		switch (key) {
		case "up": return KeyEvent.KEYCODE_DPAD_UP;
		case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
		case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
		case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
		case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
		case "back": return KeyEvent.KEYCODE_BACK;
		default: return KeyEvent.KEYCODE_0 + Integer.parseInt(key);
		}
	}

	/** Lets the game run a few frames, waits out a loading screen and hosts a started activity. */
	public GameDriver settle() {
		wait(200);
		for (int i = 0; i < 1200 && (MainCanvas.getCanvas().getKeyCode() != 0 || view() == null || view().isLoad()); i++) {
			wait(50);
		}
		wait(300);
		if (shadowOf(game).peekNextStartedActivityForResult() != null) {
			host();
			settle();
		}
		return this;
	}

	/** Runs the activity the game started for a result and hands its result back. */
	private void host() {
		ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
		if (paid) {
			shadowOf(game).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("back", 1));
			return;
		}
		Activity other = Robolectric.buildActivity(classOf(request.intent), request.intent).setup().get();
		shadowOf(game).receiveResult(request.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Real time passes for the game thread while the UI thread's queue keeps running. */
	public GameDriver wait(int ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Unlocks the game from the main menu through its own pay path, answered as paid. */
	public GameDriver unlock() {
		paid = true;
		press("ok", "ok");
		paid = false;
		return this;
	}

	public BaseView view() {
		return MainCanvas.getCanvas().getViewNow();
	}

	public ParentLogic logic() {
		return view().getLogic();
	}

	public void shot(File file) throws Exception {
		View d = game.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
		d.draw(new Canvas(b));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Ends the game thread, which never stops by itself. */
	public void stop() {
		MainCanvas.getCanvas().exit();
		wait(200);
	}
}
