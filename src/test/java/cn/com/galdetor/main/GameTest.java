package cn.com.galdetor.main;

import org.junit.After;
import org.junit.runner.RunWith;

/** A test that plays the game: its driver's game thread is ended after each test. */
@RunWith(GameTestRunner.class)
public abstract class GameTest {
	protected GameDriver game;

	@After
	public void stopGame() {
		if (game != null) {
			game.stop();
		}
	}
}
