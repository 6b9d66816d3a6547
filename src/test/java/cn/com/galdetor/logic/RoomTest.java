package cn.com.galdetor.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.RoomExplainUi;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.MyGameData;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.RecordingGraphics;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The room (scene 6): wake-up scene, villa, sleep, daily reward, build shop, tasks, trophies. */
public class RoomTest extends GameTest {
	/** Starts the game on a save: paid, role 1 picked, novice pack taken, at tutorial step whiteClouds. */
	static GameDriver startOnSave(int whiteClouds) {
		MyGameData.context = RuntimeEnvironment.getApplication();
		GameConsts.setExplainDB(3);
		GameConsts.setRole(1);
		GameConsts.setNovicePack(1);
		GameConsts.setWhiteClouds(whiteClouds);
		GameConsts.save();
		return new GameDriver();
	}

	/** From the menu: start (entry 0) leads to the hall, whose cursor starts on home. */
	private BearRoomLogic toRoom(int whiteClouds) {
		game = startOnSave(whiteClouds);
		game.press("ok", "ok");
		return (BearRoomLogic) game.logic();
	}

	static void until(GameDriver game, BooleanSupplier done) {
		for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
			game.wait(250);
		}
		assertTrue(done.getAsBoolean());
	}

	static JSONObject saved() throws Exception {
		return new JSONObject(MyGameData.getInstance().getData());
	}

	@Test
	public void theWakeUpSceneWalksToTheHallAndSaves() throws Exception {
		game = startOnSave(0);
		game.press("ok");
		for (int i = 0; i < 15 && game.logic() instanceof BearHallLogic; i++) {
			game.press("ok");
		}
		Object wakeUp = getField(game.logic(), "ru");
		assertNotNull(wakeUp);
		until(game, () -> (int) getField(wakeUp, "gameType") == 2);
		for (int i = 0; i < 10 && (int) getField(wakeUp, "gameType") < 7; i++) {
			game.press("ok");
		}
		until(game, () -> game.logic() instanceof BearHallLogic);
		assertEquals(1, GameConsts.getWhiteClouds());
		assertEquals(1, saved().getInt("whiteClouds"));
	}

	@Test
	public void sleepingStartsANewDayWithItsRewardAndBackWalksOutAndSaves() throws Exception {
		GameConsts.setDurable(30);
		GameConsts.setSleepTime(600);
		toRoom(3);
		game.press("right", "ok");
		until(game, () -> getField(game.logic(), "dailyRewardUi") != null);
		assertEquals(2, GameConsts.getFewDay());
		assertEquals(100, GameConsts.getDurable());
		assertTrue(ParentLogic.du.getTime() > 1790);

		game.press("ok");
		assertNull(getField(game.logic(), "dailyRewardUi"));
		assertEquals(50, GameConsts.getGold());
		assertEquals(1, GameConsts.getDiamond());

		game.press("back");
		until(game, () -> game.logic() instanceof BearHallLogic);
		JSONObject save = saved();
		assertEquals(2, save.getInt("fewDay"));
		assertEquals(50, save.getInt("gold"));
		assertTrue(save.getInt("sleepTime") > 1790);
	}

	@Test
	public void tasksJumpToTheirBuildingWhileAnEarnedTrophyLocksItsTask() {
		GameConsts.setKeepsake(new int[] { 1, 0, 0, 0 });
		GameConsts.setMiningLevel(new int[] { 5, 5, 5, 5, 5, 1 });
		GameConsts.setBuildClass(2, 1);
		GameConsts.setScore(30);
		BearRoomLogic room = toRoom(3);
		Object[] trophies = getField(room, "keepsakeImg");
		assertNotNull(trophies[0]);
		assertNull(trophies[1]);

		game.press("right", "right", "ok");
		RoomExplainUi tasks = getField(room, "roomExplainUi");
		assertNotNull(tasks);
		assertEquals(1, (int) getField(tasks, "expIndex"));
		assertArrayEquals(new int[] { 5, 0, 0, 0 }, getField(room, "completed"));
		// The earned trophy's bar is full, though one miner has left the top level.
		RecordingGraphics g = new RecordingGraphics();
		tasks.paint(g);
		assertEquals(g.bitmap.getPixel(216, 530), g.bitmap.getPixel(214 + new MyImg("hall/trophyStrip").getWidth() - 2, 530));
		game.press("left", "ok");
		assertTrue(game.logic() == room);

		game.press("right", "right", "ok");
		assertTrue(game.logic() instanceof BearCakeLogic);
		assertEquals(3, GameConsts.getBuildClass(0));
		assertEquals(130, GameConsts.getScore());
	}

	@Test
	public void theMineTaskSpendsOneAxeToOpenTheRoad() throws Exception {
		GameConsts.setAxe(3);
		toRoom(3);
		game.press("3", "ok");
		assertTrue(game.logic() instanceof BearMiningLogic);
		assertEquals(2, GameConsts.getAxe());
		assertEquals(1, GameConsts.getBuildClass(2));
		assertEquals(2, saved().getInt("axe"));
	}

	@Test
	public void withNoAxeTheMineTaskUsesOneOfTwoFreeAxesAndSaves() throws Exception {
		GameConsts.setAxe(0);
		toRoom(3);
		game.press("3", "ok");
		assertTrue(game.logic() instanceof BearMiningLogic);
		assertEquals(1, saved().getInt("axe"));
		assertTrue(saved().getString("buildClass").startsWith("1,4,1,"));
	}

	@Test
	public void theBuildShopOpensWithOkOrOneAndAnUpgradeCosts200Diamonds() {
		GameConsts.setDiamond(250);
		BearRoomLogic room = toRoom(3);
		game.press("ok");
		assertNotNull(getField(room, "buildShopUi"));
		game.press("back");
		assertNull(getField(room, "buildShopUi"));
		game.press("1");
		assertNotNull(getField(room, "buildShopUi"));

		game.press("right", "ok");
		assertEquals(50, GameConsts.getDiamond());
		assertEquals(5, GameConsts.getBuildClass(1));
		assertEquals(50, GameConsts.getScore());
		game.press("ok");
		assertEquals(50, GameConsts.getDiamond());
		assertEquals(5, GameConsts.getBuildClass(1));
	}
}
