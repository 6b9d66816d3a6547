package cn.com.galdetor.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.Miner;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.MyGameData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class MineTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
	}

	/**
	 * A saved game past the intro with the tree cut (the road to the mine open); the menu loads
	 * it (and its day clock) on the way back from help. Up from the hall's home is the mine.
	 */
	private BearMiningLogic enterMine(int diamonds) {
		GameConsts.setRole(0);
		GameConsts.setWhiteClouds(3);
		GameConsts.setNovicePack(1);
		GameConsts.setBuildClass(new int[] { 4, 4, 1, 4, 4, 1, 0, 0 });
		GameConsts.setDiamond(diamonds);
		game.unlock();
		game.press("left", "ok", "back", "ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		game.press("up", "ok");
		return (BearMiningLogic) game.logic();
	}

	private Object dialog() {
		return getField(game.logic(), "miningRoleUi");
	}

	@Test
	public void firstFreeMinerThenBuyCollectUpgradeAndLeaveSaved() throws Exception {
		BearMiningLogic mine = enterMine(72);
		assertNotNull(dialog());
		game.press("ok");
		assertNull(dialog());
		assertEquals(1, GameConsts.getFirstMining());

		// The free miner digs for 600 s; its clock is set near the end.
		Miner miner = ((Miner[]) getField(mine, "miners"))[0];
		miner.setSecondCount((int) miner.getLeveltime() - 1);
		game.wait(1500);
		assertTrue(miner.isFinished());
		game.press("ok");
		assertEquals(20, GameConsts.getGold());
		assertTrue(!miner.isFinished());

		// Slot 1: buy for 60 diamonds (+50 score), then upgrade for 12 (+20 score); the 72
		// diamonds held cover both exactly.
		game.press("right", "ok");
		assertNotNull(dialog());
		game.press("ok");
		assertNull(dialog());
		assertEquals(12, GameConsts.getDiamond());
		assertEquals(50, GameConsts.getScore());
		game.press("ok", "ok");
		assertEquals(0, GameConsts.getDiamond());
		assertEquals(70, GameConsts.getScore());
		assertArrayEquals(new int[] { 1, 2, 0, 0, 0, 0 }, GameConsts.getMiningLevel());

		// Slot 2 costs 70: not enough diamonds, no dialog.
		game.press("right", "ok");
		assertNull(dialog());
		assertEquals(0, GameConsts.getDiamond());

		game.press("back");
		assertTrue(game.logic() instanceof BearHallLogic);
		JSONObject saved = new JSONObject(MyGameData.getInstance().getData());
		assertEquals(1, saved.getInt("firstMining"));
		assertEquals("1,2,0,0,0,0", saved.getString("miningLevel"));
		assertEquals(0, saved.getInt("diamond"));
		assertEquals(20, saved.getInt("gold"));
		assertEquals(70, saved.getInt("Score"));
		assertTrue(saved.getLong("STime") > 0);
		String[] left = saved.getString("surplusTime").split(",");
		assertTrue(saved.getString("surplusTime"), Integer.parseInt(left[1]) > 400 && Integer.parseInt(left[2]) == 0);
	}

	@Test
	public void theLastUpgradeToLevelFourGivesTheTrophyAndNoUpgradeGoesPastIt() {
		GameConsts.setFirstMining(1);
		GameConsts.setMiningLevel(new int[] { 5, 5, 5, 5, 5, 4 });
		BearMiningLogic mine = enterMine(40);
		assertNull(dialog());
		// Left wraps to slot 5. With no leave time saved, every miner starts ready: OK collects,
		// then upgrades for 20 diamonds.
		game.press("left", "ok");
		assertEquals(20, GameConsts.getGold());
		game.press("ok");
		assertNotNull(dialog());
		game.press("ok");
		assertEquals(20, GameConsts.getDiamond());
		assertEquals(20, GameConsts.getScore());
		assertEquals(5, GameConsts.getMiningLevel()[5]);
		assertEquals(1, GameConsts.getKeepsake(0));

		// At level 4 OK on a working miner offers no upgrade, though the diamonds would cover it.
		game.press("ok");
		assertNull(dialog());
		assertEquals(4, ((int[]) getField(mine, "level"))[5]);
	}
}
