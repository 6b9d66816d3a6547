package cn.com.galdetor.main;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start example (README): mvn -B test -Dtest=Play -Dkeys=right,right,ok,back
 * Starts the game, presses the keys one by one, prints each key with the logic shown after it and
 * writes the screens to target/play/NN.png.
 */
@RunWith(GameTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		GameDriver driver = new GameDriver();
		String keys = System.getProperty("keys", "");
		int n = 0;
		step(driver, "start", n++);
		for (String key : keys.split(",")) {
			if (!key.trim().isEmpty()) {
				driver.press(key.trim());
				step(driver, key.trim(), n++);
			}
		}
		driver.stop();
	}

	private static void step(GameDriver driver, String key, int n) throws Exception {
		File file = new File(String.format("target/play/%02d.png", n));
		driver.shot(file);
		System.out.println("PLAY " + key + " -> " + driver.logic().getClass().getSimpleName() + "  " + file);
	}
}
