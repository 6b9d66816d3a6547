/*
 * Tests the day clock kept in the shared ParentLogic.du, which counts down in seconds.
 * nearTheEndOfTheDay jumps it to two seconds before the end; the tests then check the hall's
 * day-end prompt and its way to the room, the absence of a prompt during the tutorial, and that a
 * day ending in the room goes straight to bed.
 */
package cn.com.galdetor.logic;

import static cn.com.galdetor.logic.RoomTest.startOnSave;
import static cn.com.galdetor.logic.RoomTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.Main;

import org.junit.Test;

/** The day clock: 1800 s of play a day, then the day-end prompt leads to the room. */
public class DayClockTest extends GameTest {
	/** Brings the running clock to its last two seconds, as if the player had played the day. */
	private void nearTheEndOfTheDay() {
		// currentTime counts frames, so 2 * appFps is two seconds; the wait lets the game thread
		// take the new value.
		setField(ParentLogic.du, "currentTime", 2 * L9Config.appFps);
		game.wait(300);
	}

	@Test
	public void theDayEndsWithAPromptWhoseOkLeadsToTheRoomToSleep() {
		game = startOnSave(3);
		game.press("ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		assertEquals(Main.FPS, L9Config.appFps);
		int start = ParentLogic.du.getTime();
		game.wait(3000);
		int passed = start - ParentLogic.du.getTime();
		// appFps equals Main.FPS, so 3 s of wall time should count about 3 seconds; 2 to 4 allows
		// for scheduling.
		assertTrue("seconds counted in 3 s: " + passed, passed >= 2 && passed <= 4);

		nearTheEndOfTheDay();
		until(game, () -> game.logic().dateHourUi != null);
		game.press("ok");
		assertTrue(game.logic() instanceof BearRoomLogic);
		until(game, () -> getField(game.logic(), "dailyRewardUi") != null);
		assertEquals(2, GameConsts.getFewDay());
		// Sleeping moves the day to 2 and resets sleepTime to the full 1800 s.
		assertEquals(1800, GameConsts.getSleepTime());
	}

	@Test
	public void theDayDoesNotEndDuringTheTutorial() {
		// In this save the hall is still in its tutorial, so even after the clock runs out no
		// prompt appears.
		game = startOnSave(1);
		game.press("ok");
		nearTheEndOfTheDay();
		game.wait(3000);
		assertTrue(game.logic() instanceof BearHallLogic);
		assertNull(game.logic().dateHourUi);
	}

	@Test
	public void theDayEndingInTheRoomPutsThePlayerToBed() {
		game = startOnSave(3);
		// The first OK enters the hall, and the second enters the room, because the hall cursor
		// starts on the home.
		game.press("ok", "ok");
		assertTrue(game.logic() instanceof BearRoomLogic);
		nearTheEndOfTheDay();
		until(game, () -> getField(game.logic(), "dailyRewardUi") != null);
		assertEquals(2, GameConsts.getFewDay());
	}
}
