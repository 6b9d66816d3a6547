/*
 * Plays the pond scene through a GameDriver from a hall arranged by toHall, checking the counts in
 * GameConsts, pond fields read and written by reflection, and the saved JSON. A level is played by
 * waiting out countdown and then calling hook, which pins prey under the hook by setting their
 * fields, so catches don't depend on timing. Tests that need a late stage set openMap, newMap,
 * totalCapture, garbageNum or the level clock directly instead of playing up to it.
 */
package cn.com.galdetor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.DataUi;
import cn.com.galdetor.info.goFishingUi;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.MyGameData;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The pond (scene 8): the welfare gift, rods, levels won and lost, the next level. */
public class PondTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
		game.unlock();
	}

	/**
	 * Arranges a finished tutorial with every building up (the day clock as the room's intro
	 * leaves it) and goes from the menu to the hall; the cursor starts on the home.
	 */
	private void toHall(int gold, int diamond, int durable) {
		GameConsts.setRole(0);
		GameConsts.setWhiteClouds(3);
		GameConsts.setNovicePack(1);
		GameConsts.setBuildClass(new int[] {4, 4, 1, 4, 4, 4, 4, 4});
		GameConsts.setGold(gold);
		GameConsts.setDiamond(diamond);
		GameConsts.setDurable(durable);
		ParentLogic.du = new DataUi(1800);
		game.press("ok");
		assertTrue(game.logic() instanceof BearHallLogic);
	}

	/**
	 * Unboxes the field, so it only suits fields that hold an Integer.
	 */
	private static int field(Object o, String name) {
		return (Integer) getField(o, name);
	}

	/** Waits out the three-second countdown. */
	private void countdown(BearGoFishingLogic pond) {
		// gameType is 0 during the countdown and 1 once play starts; the loop waits up to 60 steps
		// of 100.
		for (int i = 0; i < 60 && field(pond, "gameType") == 0; i++) {
			game.wait(100);
		}
		assertEquals(1, field(pond, "gameType"));
	}

	/**
	 * OK drops the hook; the first n fish (or pieces of garbage) swimming are then held still a
	 * little under it, the hook takes them as it sinks, and OK reels them in.
	 */
	private void hook(BearGoFishingLogic pond, boolean fish, int n) {
		game.press("ok");
		// The hook's spot is worked out from the current roleX and lineLength.
		int hookX = field(pond, "roleX") + 100;
		int hookY = field(pond, "lineLength") + 209 + 25 + 40;
		Vector<?> prey = getField(pond, "preyVector");
		for (int i = 0, placed = 0; i < prey.size() && placed < n; i++) {
			Object p = prey.elementAt(i);
			// An index above 4 counts as a fish and 4 or below as garbage; indexes of 18 and up
			// are never placed.
			if ((field(p, "index") > 4) == fish && field(p, "index") < 18) {
				int half = field(p, "preyLength") / 2;
				setField(p, "speed", 0);
				// Speed 0 holds the prey still, and it is offset by half its length to the side
				// set by swimDirection.
				setField(p, "posX", field(p, "swimDirection") == 0 ? hookX + half : hookX - half);
				setField(p, "posY", hookY);
				placed++;
			}
		}
		// Waits up to 60 steps for arrest to count n catches. OK then reels in, and the next loop
		// waits for verticalType to return to 0.
		for (int i = 0; i < 60 && field(pond, "arrest") < n; i++) {
			game.wait(100);
		}
		game.press("ok");
		for (int i = 0; i < 100 && field(pond, "verticalType") != 0; i++) {
			game.wait(100);
		}
		game.wait(300);
	}

	@Test
	public void rodsAWinTheNextLevelAndALoss() throws Exception {
		// 300 gold, 60 diamonds and full durability.
		toHall(300, 60, 100);
		game.press("right", "ok");
		BearGoFishingLogic pond = (BearGoFishingLogic) game.logic();
		assertNotNull(getField(pond, "welfareUi"));
		// The gift adds 10 diamonds: 60 → 70.
		game.press("ok");
		assertEquals(70, GameConsts.getDiamond());
		assertEquals(1, GameConsts.getWelfare(0));

		// The rod shop follows the gift: rod 1 for gold, rod 2 for diamonds, then back to rod 1.
		assertNotNull(getField(pond, "fishingRodUi"));
		// Rod 1 costs 200 gold: 300 → 100.
		game.press("right", "ok");
		assertNull(getField(pond, "fishingRodUi"));
		assertEquals(100, GameConsts.getGold());
		assertEquals(1, GameConsts.getRodIndex());
		// Rod 2 costs 50 diamonds (70 → 20) and lengthens the line limit to 380.
		game.press("down", "right", "right", "ok");
		assertEquals(20, GameConsts.getDiamond());
		assertEquals(2, GameConsts.getRodIndex());
		assertEquals(380, field(pond, "limitLength"));
		// Choosing the owned rod 1 again costs nothing and puts the limit back to 270.
		game.press("up", "right", "ok");
		assertEquals(1, GameConsts.getRodIndex());
		assertEquals(100, GameConsts.getGold());
		assertEquals(20, GameConsts.getDiamond());
		assertEquals(270, field(pond, "limitLength"));

		// Level 1 from data/level/map1.txt: two fish in 80 s.
		countdown(pond);
		assertEquals(2, pond.totalCapture);
		assertEquals(80, pond.timeNum);
		hook(pond, true, 2);
		assertEquals(2, pond.newCapture);
		assertNotNull(getField(pond, "victoryUi"));
		// The win adds 11 gold and 1 score, and the top bar shows the new 111.
		assertEquals(100 + 11, GameConsts.getGold());
		assertEquals(111, pond.gu.upUi.getGold());
		assertEquals(1, GameConsts.getScore());

		// Next costs 1 diamond and 5 durability: 20 → 19 and 100 → 95.
		game.press("ok");
		assertNull(getField(pond, "victoryUi"));
		assertEquals(19, GameConsts.getDiamond());
		assertEquals(95, GameConsts.getDurable());
		assertEquals(0, pond.newCapture);
		JSONObject saved = new JSONObject(MyGameData.getInstance().getData());
		assertEquals(1, saved.getInt("openMap"));
		assertEquals(1, saved.getInt("newMap"));
		assertEquals(1, saved.getInt("rodIndex"));
		assertEquals("1,1,1", saved.getString("rodClass"));
		assertEquals("1,0", saved.getString("welfare"));

		// Level 2 runs out of time; Retry starts it again, Back leaves for the hall.
		countdown(pond);
		goFishingUi gu = getField(pond, "gu");
		// With 3 left on the clock, the 600 wait runs it out.
		setField(gu.upUi, "currentTime", 3);
		game.wait(600);
		assertNotNull(getField(pond, "defeatUi"));
		assertEquals(2, field(pond, "gameType"));
		// Left then OK is Retry: gameType goes back to 0 for a new countdown on the same level,
		// newMap 1.
		game.press("left", "ok");
		assertNull(getField(pond, "defeatUi"));
		assertEquals(0, field(pond, "gameType"));
		assertEquals(1, field(pond, "newMap"));
		game.press("back");
		assertTrue(game.logic() instanceof BearHallLogic);
	}

	@Test
	public void entryAfterTheGiftCostsADiamondAndRodsNeedTheirPrice() {
		GameConsts.setWelfare(0);
		// With no diamonds the pond refuses entry with a toast, and the hall stays current.
		toHall(100, 0, 100);
		game.press("right", "ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		assertEquals("钻石不足，可通过蛋糕房获得", ShadowToast.getTextOfLatestToast());

		GameConsts.setDiamond(10);
		// The hall logic has its own diamond field, so it is set along with the stored count.
		setField(game.logic(), "diamond", 10);
		// Entry without the gift costs 1 diamond (10 → 9) and 5 durability (100 → 95).
		game.press("ok");
		BearGoFishingLogic pond = (BearGoFishingLogic) game.logic();
		assertEquals(9, GameConsts.getDiamond());
		assertEquals(95, GameConsts.getDurable());
		assertNull(getField(pond, "welfareUi"));

		// Rod 1 is refused with 100 gold and rod 2 with 9 diamonds; nothing is bought and rod 0
		// stays chosen.
		game.press("right", "ok");
		assertEquals("金币不足，可通过钓鱼场获得", ShadowToast.getTextOfLatestToast());
		game.press("right", "ok");
		assertEquals("钻石不足，可通过蛋糕房获得", ShadowToast.getTextOfLatestToast());
		assertNotNull(getField(pond, "fishingRodUi"));
		assertEquals(100, GameConsts.getGold());
		assertEquals(9, GameConsts.getDiamond());
		assertEquals(0, GameConsts.getRodIndex());
		assertEquals("1,0,0", GameConsts.getRodClass()[0] + "," + GameConsts.getRodClass()[1] + "," + GameConsts.getRodClass()[2]);
		game.press("back");
		assertNull(getField(pond, "fishingRodUi"));
	}

	@Test
	public void theNextLevelNeedsDurabilityAndFourPiecesOfGarbageLose() {
		GameConsts.setWelfare(0);
		GameConsts.setRodClass(new int[] {1, 1, 1});
		GameConsts.setOpenMap(10);
		GameConsts.setNewMap(10);
		// Entering takes durability from 9 to 4.
		toHall(0, 5, 9);
		game.press("right", "ok");
		BearGoFishingLogic pond = (BearGoFishingLogic) game.logic();
		assertEquals(4, GameConsts.getDurable());

		// Level 11 (map2.txt, first row) won with durability 4: Next asks for a refill first.
		countdown(pond);
		hook(pond, true, 2);
		assertNotNull(getField(pond, "victoryUi"));
		// Next with durability 4 opens recovery first; OK refills it to 95, and diamonds end at 3,
		// down from 5 across the entry and the refill.
		game.press("ok");
		assertNotNull(getField(pond, "recoveryUi"));
		game.press("ok");
		assertNull(getField(pond, "recoveryUi"));
		assertEquals(95, GameConsts.getDurable());
		assertEquals(3, GameConsts.getDiamond());
		assertEquals(11, GameConsts.getNewMap());
		assertEquals(11, GameConsts.getOpenMap());

		// Level 12 has garbage: three pieces already on the boat, the fourth loses.
		countdown(pond);
		// Three pieces already aboard, so hooking one more makes four.
		setField(pond, "garbageNum", 3);
		hook(pond, false, 1);
		assertNotNull(getField(pond, "defeatUi"));
		assertNull(getField(pond, "victoryUi"));
		game.press("ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		// After the garbage loss and the return to the hall, newMap reads 0.
		assertEquals(0, GameConsts.getNewMap());
	}

	@Test
	public void theLastLevelLeadsBackToTheFirst() {
		GameConsts.setWelfare(0);
		GameConsts.setRodClass(new int[] {1, 1, 1});
		// Level 100, the last one.
		GameConsts.setOpenMap(99);
		GameConsts.setNewMap(99);
		toHall(0, 5, 100);
		game.press("right", "ok");
		BearGoFishingLogic pond = (BearGoFishingLogic) game.logic();
		countdown(pond);
		// One capture is enough to win this level.
		pond.totalCapture = 1;
		hook(pond, true, 1);
		assertNotNull(getField(pond, "victoryUi"));
		game.press("ok");
		// Next wraps to the first level: newMap 0, with level 1's two fish and 80 seconds.
		assertEquals(0, GameConsts.getNewMap());
		assertEquals(2, pond.totalCapture);
		assertEquals(80, pond.timeNum);
	}
}
