/*
 * Runs the menu's new-journey reset and help entries on a save arranged before start-up, then
 * checks the JSON the reset writes and that cancelling writes nothing. The reset opens resetUi and
 * needs a second OK before it wipes anything, and confirming it leads to role selection.
 */
package cn.com.galdetor.logic;

import static cn.com.galdetor.logic.RoomTest.saved;
import static cn.com.galdetor.logic.RoomTest.startOnSave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/** The menu's new journey (entry 1, reset) and help (entry 3, scene 2). */
public class MenuJourneyTest extends GameTest {
	/** A journey under way: day 5, 500 gold, 1000 honour, a trophy. */
	@Before
	public void start() {
		// Day, gold, score and the trophy are all values the reset clears or cuts, so each change
		// shows in the saved JSON.
		GameConsts.setFewDay(5);
		GameConsts.setGold(500);
		GameConsts.setScore(1000);
		GameConsts.setKeepsake(new int[] { 1, 0, 0, 0 });
		game = startOnSave(3);
	}

	@Test
	public void aNewJourneyWipesTheSaveButKeepsFourFifthsOfTheHonour() throws Exception {
		// Right then OK opens resetUi, and OK confirms it.
		game.press("right", "ok");
		assertNotNull(getField(game.logic(), "resetUi"));
		game.press("ok");
		assertTrue(game.logic() instanceof BearSelectRoleLogic);
		JSONObject save = saved();
		// Four fifths of the honour: 1000 × 4 / 5 = 800.
		assertEquals(800, save.getInt("Score"));
		assertEquals(0, save.getInt("gold"));
		assertEquals(1, save.getInt("fewDay"));
		assertEquals(4, save.getInt("role"));
		assertEquals(0, save.getInt("whiteClouds"));
		assertEquals("0,0,0,0", save.getString("keepsake"));
		assertEquals(3, save.getInt("explainDB"));
	}

	@Test
	public void noOrBackCancelsTheNewJourney() throws Exception {
		// Right then OK inside the dialog picks No and closes it; OK on the menu opens it again so
		// Back can be tried.
		game.press("right", "ok", "right", "ok");
		assertNull(getField(game.logic(), "resetUi"));
		game.press("ok");
		assertNotNull(getField(game.logic(), "resetUi"));
		game.press("back");
		assertNull(getField(game.logic(), "resetUi"));
		assertTrue(game.logic() instanceof MainMenuLogic);
		// Gold still 500 and the saved day still 5 show that cancelling reset nothing.
		assertEquals(500, GameConsts.getGold());
		assertEquals(5, saved().getInt("fewDay"));
	}

	@Test
	public void helpOpensFromTheMenuAndOkOrBackLeadsBack() {
		game.press("left", "ok");
		assertTrue(game.logic() instanceof BearHelpLogic);
		game.press("ok");
		assertTrue(game.logic() instanceof MainMenuLogic);
		game.press("left", "ok");
		assertTrue(game.logic() instanceof BearHelpLogic);
		game.press("back");
		assertTrue(game.logic() instanceof MainMenuLogic);
	}
}
