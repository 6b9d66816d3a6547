package cn.com.galdetor.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class CakeHouseTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
	}

	/**
	 * A saved game past the intro with the cake house built; the menu loads it (and its day
	 * clock) on the way back from help. The hall cursor starts on the home, left of it is the
	 * cake house.
	 */
	private BearCakeLogic enterCakeHouse(int[] material) {
		GameConsts.setRole(0);
		GameConsts.setWhiteClouds(3);
		GameConsts.setNovicePack(1);
		GameConsts.setBuildClass(new int[] { 4, 4, 1, 4, 4, 1, 0, 0 });
		GameConsts.setMaterial(material);
		game.unlock();
		game.press("left", "ok", "back", "ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		game.press("left", "ok");
		return (BearCakeLogic) game.logic();
	}

	private int order(BearCakeLogic cake, String list) {
		return (Integer) ((Vector<?>) getField(cake, list)).elementAt(0);
	}

	private void until(BearCakeLogic cake, int step) {
		for (int i = 0; i < 300 && (int) getField(cake, "cakestep") != step; i++) {
			game.wait(50);
		}
		assertEquals(step, (int) getField(cake, "cakestep"));
	}

	/** OK starts a cake; at each station right picks shape, colour 1-3 and fruit, OK takes it. */
	private void bake(BearCakeLogic cake, int shape, int color, int fruit) {
		game.press("ok");
		until(cake, 3);
		for (int i = 0; i < shape; i++) game.press("right");
		game.press("ok");
		until(cake, 5);
		for (int i = 1; i < color; i++) game.press("right");
		game.press("ok");
		until(cake, 8);
		for (int i = 0; i < fruit; i++) game.press("right");
		game.press("ok");
		until(cake, 10);
		until(cake, 0);
	}

	@Test
	public void aCakeBakedToOrderEarnsItsRewardThenBackGoesToTheHall() {
		BearCakeLogic cake = enterCakeHouse(new int[] { 1, 1, 1, 1, 1, 0, 0, 0, 0, 0 });
		int fruit = order(cake, "fruitList");
		bake(cake, order(cake, "shapeList"), order(cake, "colorList"), fruit);

		assertEquals(1, GameConsts.getScore());
		assertEquals(20, GameConsts.getDiamond());
		assertEquals(1, GameConsts.getCakeNum());
		assertEquals(100, GameConsts.getDurable());
		// Materials 0, 3 and 4 and the picked fruit (material 1 or 2) are used up.
		int[] left = { 0, fruit == 0 ? 0 : 1, fruit == 0 ? 1 : 0, 0, 0 };
		for (int i = 0; i < 5; i++) assertEquals(left[i], GameConsts.getMaterial()[i]);
		game.wait(500);
		assertEquals(20, (int) getField(cake, "diamond"));
		// With material 0 and 3 used up, OK starts no cake.
		game.press("ok");
		assertEquals(0, (int) getField(cake, "cakestep"));

		game.press("back");
		assertTrue(game.logic() instanceof BearHallLogic);
	}

	@Test
	public void wrongCakesPayNothingLaterCakesCostDurabilityAndTheFiftiethGivesTheTrophy() {
		GameConsts.setCakeNum(49);
		GameConsts.setDurable(6);
		BearCakeLogic cake = enterCakeHouse(new int[] { 3, 2, 2, 3, 2, 0, 0, 0, 0, 0 });
		assertEquals(0, (int) getField(cake, "cakestep"));
		int shape = order(cake, "shapeList"), color = order(cake, "colorList"), fruit = order(cake, "fruitList");

		// The day clock ticks once a frame here.
		Object clock = ParentLogic.du;
		int t0 = getField(clock, "currentTime"), f0 = getField(cake, "frame");
		// A wrong shape: no reward, and the same order stays.
		bake(cake, (shape + 1) % 3, color, fruit);
		int ticks = t0 - (int) getField(clock, "currentTime"), frames = (int) getField(cake, "frame") - f0;
		assertTrue(ticks + " ticks in " + frames + " frames", Math.abs(ticks - frames) <= 2);
		assertEquals(0, GameConsts.getScore());
		assertEquals(0, GameConsts.getDiamond());
		assertEquals(49, GameConsts.getCakeNum());
		assertEquals(6, GameConsts.getDurable());
		assertArrayEquals(new int[] { shape, color, fruit },
				new int[] { order(cake, "shapeList"), order(cake, "colorList"), order(cake, "fruitList") });

		// The second cake costs 5 durability; the 50th right cake gives the cake-house trophy.
		bake(cake, shape, color, fruit);
		assertEquals(1, GameConsts.getDurable());
		assertEquals(50, GameConsts.getCakeNum());
		assertEquals(1, GameConsts.getKeepsake(2));
		assertEquals(20, GameConsts.getDiamond());

		// Below 5 durability OK opens the recovery prompt, and back from it goes to the room.
		game.press("ok");
		assertNotNull(getField(cake, "recoveryUi"));
		assertEquals(0, (int) getField(cake, "cakestep"));
		assertEquals(1, GameConsts.getMaterial()[0]);
		game.press("back");
		assertTrue(game.logic() instanceof BearRoomLogic);
		assertEquals(1, GameConsts.getDurable());
	}
}
