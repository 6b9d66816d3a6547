package cn.com.galdetor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;

import org.junit.Test;

/** Progress survives a restart of the game. */
public class SaveLoadTest extends GameTest {
	@Test
	public void theUnlockAndThePickedRoleSurviveARestart() {
		game = new GameDriver();
		game.unlock();
		game.press("ok");
		assertTrue(game.logic() instanceof BearSelectRoleLogic);
		for (int i = 0; i < 5 && game.logic() instanceof BearSelectRoleLogic; i++) {
			game.press("ok");
		}
		assertTrue(game.logic() instanceof BearHallLogic);
		int role = GameConsts.getRole();
		assertTrue(role < 4);
		game.stop();

		// The sandbox keeps the statics: forget in memory what the save holds.
		GameConsts.setRole(4);
		GameConsts.setExplainDB(0);
		game = new GameDriver();
		assertEquals(role, GameConsts.getRole());
		assertEquals(3, GameConsts.getExplainDB());
		game.press("ok");
		assertTrue(game.logic() instanceof BearHallLogic);
	}

	@Test
	public void theDayClockResumesAfterARestartFromWhereTheRoomSavedIt() throws Exception {
		GameConsts.setSleepTime(1000);
		game = RoomTest.startOnSave(3);
		game.press("ok", "ok", "back");
		RoomTest.until(game, () -> game.logic() instanceof BearHallLogic);
		int saved = RoomTest.saved().getInt("sleepTime");
		assertTrue(saved < 1000 && saved > 950);
		game.stop();

		GameConsts.setSleepTime(1800);
		game = new GameDriver();
		assertTrue(ParentLogic.du.getTime() <= saved);
		assertTrue(ParentLogic.du.getTime() > saved - 10);
	}
}
