/*
 * Drives the hall scene with GameDriver key presses, then checks the stored progress in GameConsts
 * and private fields of the hall logic read by reflection. Each test arranges GameConsts first,
 * and then enterHall presses OK on the menu, so the hall opens on that progress. The helpers wait
 * in bounded polling loops until a scene has loaded or a condition holds, and they assert
 * afterwards, so a stalled scene fails the test instead of hanging it. hall and hu read from
 * whatever logic is current, so they only give the hall's fields while the hall is showing.
 */
package cn.com.galdetor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.HallUi;
import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.MyGameData;

import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HallTest extends GameTest {
	/**
	 * whiteClouds is the tutorial stage in these tests: 0 starts the intro clouds, 1 the novice
	 * pack, and finishing the tutorial raises it to 3, so the default of 3 skips the tutorial.
	 * unlock lets OK on the menu go straight on instead of opening the unlock prompt.
	 */
	@Before
	public void start() {
		game = new GameDriver();
		game.unlock();
		GameConsts.setRole(0);
		GameConsts.setWhiteClouds(3);
	}

	/** Enters the hall from the menu with the saved game arranged so far. */
	private void enterHall() {
		game.press("ok");
		assertTrue(in(BearHallLogic.class));
	}

	/** True once the scene of this logic has loaded (a busy machine may load slowly). */
	private boolean in(Class<?> logic) {
		// Polls up to 600 times, 100 apart, while a load is running or another logic is current.
		// The check is repeated after the loop so callers can assert on it, and a scene that never
		// arrives gives false instead of blocking.
		for (int i = 0; i < 600 && (game.view().isLoad() || !logic.isInstance(game.logic())); i++) {
			game.wait(100);
		}
		return logic.isInstance(game.logic());
	}

	/**
	 * Reads a private field of the current logic by name; the tests treat a null dialog field such
	 * as novicePackUi as a closed dialog.
	 */
	private Object hall(String name) {
		return getField(game.logic(), name);
	}

	private HallUi hu() {
		return (HallUi) hall("hu");
	}

	/**
	 * Slot i holds the state of building slot i; in these tests 1 follows a tree cut, 2 means
	 * building, 4 built, 5 upgraded and 6 the top level, and tests write into it before entering
	 * the hall to arrange a layout.
	 */
	private int[] build() {
		return GameConsts.getBuildClass();
	}

	/** Presses OK, once each cut has ended, until the condition holds. */
	private void okUntil(BooleanSupplier done) {
		// Presses OK at most 40 times. Before each press it waits while a cut plays in the hall,
		// so each OK lands after the cut has ended. The load and instanceof checks come first so
		// that hu is only read from the hall logic.
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
			while (!game.view().isLoad() && game.logic() instanceof BearHallLogic && hu().build.isCut()) {
				game.wait(100);
			}
			// The wait can make the condition true, so it is checked again and no extra OK is
			// pressed once it holds.
			if (!done.getAsBoolean()) {
				game.press("ok");
			}
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void introCloudsPageTheDialogueToTheRoomWhichLeadsBackToTheHall() {
		GameConsts.setWhiteClouds(0);
		enterHall();
		// Waits up to 60 steps for the cloud's isWind flag before the first OK.
		for (int i = 0; i < 60 && !hu().cloud.isWind; i++) {
			game.wait(100);
		}
		game.press("ok");
		// The cloud's gameType reads 2 after one OK and 4 after two more; the next OK leaves for
		// the room, entered as view 6.
		assertEquals(2, (int) getField(hu().cloud, "gameType"));
		game.press("ok", "ok");
		assertEquals(4, (int) getField(hu().cloud, "gameType"));
		game.press("ok");
		assertTrue(in(BearRoomLogic.class));
		assertEquals(6, game.view().getEnterWhichView());

		// Presses OK through the room until the hall is back; by then whiteClouds is 1 and the
		// novice pack dialog is open.
		okUntil(() -> !game.view().isLoad() && game.logic() instanceof BearHallLogic);
		assertEquals(1, GameConsts.getWhiteClouds());
		assertNotNull(hall("novicePackUi"));
	}

	@Test
	public void theLargeNovicePackGivesGoldDiamondsAndAxesThenTheLoggerShowsTheFarmTree() {
		GameConsts.setWhiteClouds(1);
		enterHall();
		assertNotNull(hall("novicePackUi"));
		// Right then OK takes the large pack, which gives twice the small pack's 100 gold, 5
		// diamonds and 2 axes checked in the next test.
		game.press("right", "ok");
		assertNull(hall("novicePackUi"));
		assertEquals(200, GameConsts.getGold());
		assertEquals(10, GameConsts.getDiamond());
		assertEquals(4, GameConsts.getAxe());
		assertEquals(1, GameConsts.getNovicePack());
		assertNotNull(hu().logger);
		// Afterwards the cursor sits on slot 6, the farm tree.
		assertEquals(6, hall("selectIndex"));
	}

	@Test
	public void theTutorialCutsTheFarmTreeThenTheSecondTreeAndStartsTheFarmBuild() {
		GameConsts.setWhiteClouds(1);
		enterHall();
		game.press("ok"); // the small pack
		assertEquals(100, GameConsts.getGold());
		assertEquals(5, GameConsts.getDiamond());
		assertEquals(2, GameConsts.getAxe());
		game.press("back", "left");
		assertNull(hall("speakUi"));
		assertEquals(6, hall("selectIndex"));

		// Each tree cut costs one of the two axes: slot 6 reaches 1 with one axe left, and then
		// slot 7 reaches 1 with none left and whiteClouds at 2.
		okUntil(() -> build()[6] == 1);
		assertEquals(1, GameConsts.getAxe());
		assertEquals(0, build()[7]);
		okUntil(() -> build()[7] == 1);
		assertEquals(0, GameConsts.getAxe());
		assertEquals(2, GameConsts.getWhiteClouds());
		// Ending the tutorial raises both slots to 2 and spends the 5 diamonds from the small
		// pack.
		okUntil(() -> GameConsts.getWhiteClouds() == 3);
		assertEquals(2, build()[6]);
		assertEquals(2, build()[7]);
		assertEquals(0, GameConsts.getDiamond());
		assertNull(hu().logger);
		assertTrue(((boolean[]) getField(hu().build, "isShowTime"))[2]);
	}

	@Test
	public void arrowsMoveTheCursorOverTheBuildingSlots() {
		enterHall();
		// Each key is paired with the slot expected after it, and the message names the key and
		// the step so a failure shows where the path broke.
		String[] keys = { "right", "down", "left", "up", "up", "right", "down" };
		int[] slots = { 5, 6, 0, 2, 3, 4, 1 };
		for (int i = 0; i < keys.length; i++) {
			game.press(keys[i]);
			assertEquals(keys[i] + " " + i, slots[i], hall("selectIndex"));
		}
	}

	@Test
	public void cuttingTheTreeUsesAnAxeAndOpensTheRoadThatLeavingTakesToTheMine() {
		// Exactly one axe, so the cut leaves none.
		GameConsts.setAxe(1);
		enterHall();
		game.press("up", "left");
		assertEquals(2, hall("selectIndex"));
		game.press("ok");
		okUntil(() -> build()[2] == 1);
		assertEquals(0, GameConsts.getAxe());
		assertEquals(3, hall("selectIndex"));

		// Back opens speakUi in the hall, and OK in it leaves; with the road open, leaving goes to
		// the mine, entered as view 7.
		game.press("back");
		assertNotNull(hall("speakUi"));
		game.press("ok");
		assertTrue(in(BearMiningLogic.class));
		assertEquals(7, game.view().getEnterWhichView());
	}

	@Test
	public void aBuildRunsAThirtySecondTimerAndTheRibbonCutOkGoesToTheBuilding() {
		// Both trees are cut but the farm is not built; the 10 diamonds let the test show that
		// building slot 0 costs none.
		build()[6] = 1;
		build()[7] = 1;
		GameConsts.setDiamond(10);
		enterHall();
		game.press("left", "ok");
		assertEquals(2, build()[0]);
		assertEquals("the farm waits for its own turn", 1, build()[6]);
		assertEquals(10, GameConsts.getDiamond());
		// buildTime counts frames, and a running build stays below 30 seconds' worth.
		int[] frames = (int[]) getField(hu().build, "buildTime");
		assertTrue(frames[0] < 30 * L9Config.appFps);
		frames[0] = 30 * L9Config.appFps - 3; // the timer near its end
		// With 3 frames left, one second of waiting ends the build: slot 0 turns 4, the score
		// gains 100 and the ribbon-cut dialog opens, and its OK goes to the cake scene.
		game.wait(1000);
		assertEquals(4, build()[0]);
		assertEquals(100, GameConsts.getScore());
		assertNotNull(hall("ribbonCutUi"));
		game.press("ok");
		assertTrue(in(BearCakeLogic.class));
	}

	@Test
	public void theWarehouseBuysSellsAndUpgradesAndBackClosesIt() {
		GameConsts.setGold(100);
		GameConsts.setMaterial(0, 3);
		enterHall();
		game.press("up", "right", "ok");
		assertNotNull(hall("warehouseUi"));
		// Buying takes 15 gold (100 → 85), and material 6 then reads 2.
		game.press("ok");
		assertEquals(85, GameConsts.getGold());
		assertEquals(2, GameConsts.getMaterial(6));
		// Each sale brings 15 gold: 85 + 2 × 15 = 115, with 1 of the 3 left.
		game.press("down", "ok", "down", "ok"); // sell 2 of the 3
		assertEquals(115, GameConsts.getGold());
		assertEquals(1, GameConsts.getMaterial(0));
		// The upgrade takes slot 4 to 5 and adds 50 score.
		game.press("up", "right", "right", "right", "right", "ok");
		assertEquals(5, build()[4]);
		assertEquals(50, GameConsts.getScore());
		game.press("back");
		assertNull(hall("warehouseUi"));
	}

	@Test
	public void theBuildShopUpgradesABuildingFor200Diamonds() {
		// 250 diamonds cover the 200 upgrade with 50 left.
		GameConsts.setDiamond(250);
		enterHall();
		game.press("1");
		assertNotNull(hall("buildShopUi"));
		game.press("right", "ok");
		assertEquals(5, build()[1]);
		assertEquals(50, GameConsts.getDiamond());
		assertEquals(50, GameConsts.getScore());
		game.press("back");
		assertNull(hall("buildShopUi"));
	}

	@Test
	public void aMedalOpensAtTheGradeScoreAndOkPaysItAndRaisesTheGrade() {
		// 300 score is enough for the medal; the loop gives it up to 100 steps to appear.
		GameConsts.setScore(300);
		enterHall();
		for (int i = 0; i < 100 && hall("medalUi") == null; i++) {
			game.wait(100);
		}
		assertNotNull(hall("medalUi"));
		// Paying the medal adds 10 gold and 5 diamonds and takes the grade to 1.
		game.press("ok");
		assertNull(hall("medalUi"));
		assertEquals(10, GameConsts.getGold());
		assertEquals(5, GameConsts.getDiamond());
		assertEquals(1, GameConsts.getGrade());
	}

	@Test
	public void lowStaminaOpensRecoveryWhereLeftOkBuysDurability() {
		// The pond (slot 5) is built, and durability 3 is too low to enter, so choosing it opens
		// recovery.
		build()[5] = 4;
		GameConsts.setWelfare(0);
		GameConsts.setDurable(3);
		GameConsts.setDiamond(2);
		enterHall();
		game.press("right", "ok");
		assertNotNull(hall("recoveryUi"));
		// Left then OK buys the refill: durability reads 98, diamonds go 2 → 1, and the pond
		// loads.
		game.press("left", "ok");
		assertEquals(98, GameConsts.getDurable());
		assertEquals(1, GameConsts.getDiamond());
		assertTrue(in(BearGoFishingLogic.class));
	}

	@Test
	public void backThenRightOkSavesTheRunningTimerAndReturnsToTheMenu() {
		// A zone where it is afternoon now: the saved time is still the time now.
		TimeZone old = TimeZone.getDefault();
		// Current hour in UTC, from the epoch millis.
		int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
		// Worked case: at 03 UTC, (15 − 3 + 36) % 24 − 12 = −12, so the local hour is 15. The
		// added 36 keeps the sum positive, and the offset stays in −12..11.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - hour + 36) % 24 - 12)));
		try {
			// Slot 0 is building, so a running timer is saved.
			build()[0] = 2;
			enterHall();
			game.press("back");
			assertNotNull(hall("speakUi"));
			game.press("right", "ok");
			assertTrue(in(MainMenuLogic.class));
			String saved = MyGameData.getInstance().getData();
			// The other slots hold the layout the game starts with.
			assertTrue(saved, saved.contains("\"buildClass\":\"2,4,0,4,4,1,0,0\""));
			// The saved buildTime has to match the running count, and buildSTime has to match the
			// stored start.
			assertTrue(saved, GameConsts.getBuildTime()[0] > 0
					&& saved.contains("\"buildTime\":\"" + GameConsts.getBuildTime()[0] + ",0,0\"")
					&& saved.contains("\"buildSTime\":" + GameConsts.getBuildSTime()));
			// The start time may differ from now by at most one minute.
			assertEquals(System.currentTimeMillis(), GameConsts.getBuildSTime(), 60000);
		} finally {
			TimeZone.setDefault(old);
		}
	}

	@Test
	public void hallCostsLimitsAndRefusals() {
		// Slot 0 is building, the home is at the top level and the pond is built; durability is
		// too low for the pond, and 100 diamonds fall short of a 200 upgrade.
		int[] b = build();
		b[0] = 2;
		b[1] = 6;
		b[5] = 4;
		GameConsts.setWelfare(0);
		GameConsts.setDurable(3);
		GameConsts.setDiamond(100);
		enterHall();
		game.press("up", "ok"); // the mine before the road
		assertEquals("您还未开通道路,无法前往矿场", ShadowToast.getTextOfLatestToast());
		assertTrue(in(BearHallLogic.class));

		game.press("1", "right", "ok"); // home at the top level
		assertEquals("该建筑已升级到最高级", ShadowToast.getTextOfLatestToast());
		game.press("right", "ok"); // the mine, short of 200 diamonds
		assertEquals(4, build()[3]);
		assertEquals(100, GameConsts.getDiamond());
		game.press("left", "left", "ok", "back"); // the cake house being built finishes at once
		assertEquals(4, build()[0]);
		assertNotNull(hall("ribbonCutUi"));
		game.press("right", "ok");
		assertNull(hall("ribbonCutUi"));

		game.press("right", "ok", "ok"); // the warehouse without gold
		assertEquals(0, GameConsts.getMaterial(6));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("金币不足"));
		game.press("back", "right", "ok"); // the pond, short of stamina
		assertNotNull(hall("recoveryUi"));
		// Right then OK declines the refill: the game goes to the room and durability stays 3.
		game.press("right", "ok");
		assertTrue(in(BearRoomLogic.class));
		assertEquals(3, GameConsts.getDurable());
	}
}
