package cn.com.galdetor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.DataUi;
import cn.com.galdetor.info.FarmUi;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The farm (scene 9): plots, animals, the warehouse, leaving. */
public class FarmTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
		game.unlock();
	}

	/**
	 * Arranges a finished hall tutorial with every building up (the day clock as the room's intro
	 * leaves it) and goes from the menu through the hall (home, pond, farm) into the farm.
	 */
	private BearFarmLogic toFarm(int gold) {
		GameConsts.setRole(0);
		GameConsts.setWhiteClouds(3);
		GameConsts.setNovicePack(1);
		GameConsts.setBuildClass(new int[] {4, 4, 1, 4, 4, 4, 4, 4});
		GameConsts.setGold(gold);
		ParentLogic.du = new DataUi(1800);
		game.press("ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		game.press("right", "down", "ok");
		return (BearFarmLogic) game.logic();
	}

	private static int field(Object o, String name) {
		return (Integer) getField(o, name);
	}

	private static Object plant(BearFarmLogic farm, int i) {
		FarmUi ui = getField(farm, "farmUi");
		return ((Object[]) getField(ui.upUi, "plant"))[i];
	}

	private static Object animal(BearFarmLogic farm, int pen, int i) {
		FarmUi ui = getField(farm, "farmUi");
		return ((Object[][]) getField(ui.upUi, "animal"))[pen][i];
	}

	@Test
	public void plotsAnimalsTheWarehouseAndLeaving() {
		BearFarmLogic farm = toFarm(300);
		FarmUi ui = getField(farm, "farmUi");
		int[] material = GameConsts.getMaterial();

		// First visit: the tutorial's pages end with the first chicken.
		for (int i = 0; i < 8 && (Boolean) getField(farm, "noviceLock"); i++) {
			game.press("ok");
		}
		assertFalse((Boolean) getField(farm, "noviceLock"));
		assertEquals(1, ui.getAnimalNum()[0]);
		assertEquals(280, GameConsts.getGold());
		assertEquals(1, GameConsts.getNoviceMulti(3));

		// Reclaim the grass plot 1, sow seed 1 on it.
		game.press("up", "right", "ok");
		assertEquals(2, GameConsts.getReclaim(1));
		assertEquals(0, field(plant(farm, 1), "gameType"));
		game.press("ok", "right", "ok");
		assertEquals(2, field(plant(farm, 1), "gameType"));
		assertEquals(1, field(plant(farm, 1), "plantIndex"));

		// No fertiliser: the warehouse opens; buy 2 for 20 gold, then fertilise twice to ripeness.
		game.press("ok");
		assertNotNull(getField(farm, "warehouseUi"));
		assertEquals("肥料不足,可通过仓库购买", ShadowToast.getTextOfLatestToast());
		game.press("left", "ok");
		assertEquals(2, material[9]);
		assertEquals(260, GameConsts.getGold());
		game.press("back");
		assertNull(getField(farm, "warehouseUi"));
		game.press("ok");
		assertEquals(3, field(plant(farm, 1), "gameType"));
		game.press("ok");
		assertEquals(4, field(plant(farm, 1), "gameType"));
		assertEquals(0, material[9]);

		// Harvest: 2 durability, one crop of seed 1, +1 score.
		game.press("ok");
		assertEquals(0, field(plant(farm, 1), "gameType"));
		assertEquals(1, material[1]);
		assertEquals(98, ui.getDurable());
		assertEquals(1, ui.getCrops());
		assertEquals(1, GameConsts.getScore());

		// A second chicken in pen 0: 30 gold, +20 score.
		game.press("left", "down", "ok");
		assertNotNull(getField(farm, "farmSpendUi"));
		game.press("ok");
		assertNull(getField(farm, "farmSpendUi"));
		assertEquals(2, ui.getAnimalNum()[0]);
		assertEquals(230, GameConsts.getGold());
		assertEquals(21, GameConsts.getScore());

		// Both hens near the end of their 100 s: collect two eggs, then they are hungry.
		for (int i = 0; i < 2; i++) {
			setField(animal(farm, 0, i), "currentTime", FarmUi.getFarmTime() + 1);
		}
		game.wait(1500);
		assertEquals(1, field(animal(farm, 0, 1), "gameType"));
		game.press("ok");
		assertEquals(2, material[3]);
		assertEquals(96, ui.getDurable());
		assertEquals(2, field(animal(farm, 0, 0), "gameType"));

		// Key 2 opens the warehouse: buy chicken feed; OK on the pen feeds them.
		game.press("2");
		assertNotNull(getField(farm, "warehouseUi"));
		game.press("ok");
		assertEquals(2, material[6]);
		assertEquals(215, GameConsts.getGold());
		game.press("back");
		game.press("ok");
		assertEquals(1, material[6]);
		assertEquals(0, field(animal(farm, 0, 0), "gameType"));
		assertEquals(0, field(animal(farm, 0, 1), "gameType"));

		// Back asks to leave; OK copies the farm into GameConsts and goes to the hall.
		game.press("back");
		assertNotNull(getField(farm, "speakUi"));
		game.press("ok");
		assertTrue(game.logic() instanceof BearHallLogic);
		assertEquals(2, GameConsts.getAnimalNum()[0]);
		assertEquals(1, GameConsts.getCrops());
		assertEquals(96, GameConsts.getDurable());
	}

	@Test
	public void growthTakesTwoStagesAndHarvestNeedsDurabilityAndRoom() {
		GameConsts.setNoviceMulti(3, 1);
		GameConsts.setDurable(1);
		GameConsts.setMaterial(0, 20);
		BearFarmLogic farm = toFarm(0);
		game.press("up", "ok", "ok");
		Object plant = plant(farm, 0);
		assertEquals(2, field(plant, "gameType"));
		assertEquals(FarmUi.getFarmTime() + 180, field(plant, "currentTime"), 1);

		// Each of the two stages ends on its own clock.
		setField(plant, "currentTime", FarmUi.getFarmTime() + 1);
		game.wait(1500);
		assertEquals(3, field(plant, "gameType"));
		assertEquals(FarmUi.getFarmTime() + 180, field(plant, "currentTime"), 2);
		setField(plant, "currentTime", FarmUi.getFarmTime() + 1);
		game.wait(1500);
		assertEquals(4, field(plant, "gameType"));

		// Durability 1: the recovery dialog; its refill closes it.
		game.press("ok");
		assertNotNull(getField(farm, "recoveryUi"));
		assertEquals(4, field(plant, "gameType"));
		game.press("ok");
		assertNull(getField(farm, "recoveryUi"));
		FarmUi ui = getField(farm, "farmUi");
		assertEquals(100, ui.getDurable());

		// A full warehouse (20 of 20): the plot is cleared without a crop and the warehouse grows.
		game.press("ok");
		assertEquals(0, field(plant, "gameType"));
		assertEquals(98, ui.getDurable());
		assertEquals(20, GameConsts.getMaterial(0));
		assertEquals(0, ui.getCrops());
		assertEquals(5, GameConsts.getBuildClass(4));
		assertEquals(30, ui.getMaxStock());

		// No animal was ever raised here: leaving still goes to the hall.
		game.press("back", "ok");
		assertTrue(game.logic() instanceof BearHallLogic);
	}

	@Test
	public void animalsCostGoldFeedComesFromTheWarehouseAndTwelveWinTheTrophy() {
		BearFarmLogic farm = toFarm(10);
		for (int i = 0; i < 8 && (Boolean) getField(farm, "noviceLock"); i++) {
			game.press("ok");
		}
		// The tutorial's chicken is free without 20 gold; a second one needs 30.
		FarmUi ui = getField(farm, "farmUi");
		assertEquals(1, ui.getAnimalNum()[0]);
		assertEquals(10, GameConsts.getGold());
		game.press("ok");
		assertNull(getField(farm, "farmSpendUi"));
		assertEquals("金币不足,可通过钓鱼场获得", ShadowToast.getTextOfLatestToast());

		// Collected and hungry with no feed: the warehouse opens.
		setField(animal(farm, 0, 0), "currentTime", FarmUi.getFarmTime() + 1);
		game.wait(1500);
		game.press("ok");
		assertEquals(1, GameConsts.getMaterial(3));
		game.press("ok");
		assertNotNull(getField(farm, "warehouseUi"));
		assertEquals("饲料不足,可通过仓库购买", ShadowToast.getTextOfLatestToast());
		game.press("back", "back", "ok");
		assertTrue(game.logic() instanceof BearHallLogic);

		// Back with eleven animals and every plot reclaimed: the twelfth gives the trophy.
		GameConsts.setAnimalNum(new int[] {2, 2, 2, 2, 2, 1});
		GameConsts.setReclaim(new int[] {2, 2, 2, 2, 2, 2, 2, 2, 2});
		GameConsts.setGold(100);
		game.press("right", "down", "ok");
		farm = (BearFarmLogic) game.logic();
		assertEquals(2, field(animal(farm, 0, 0), "gameType"));
		game.press("right", "right", "ok", "ok");
		assertEquals(60, GameConsts.getGold());
		assertEquals(1, GameConsts.getKeepsake(1));
		assertEquals("恭喜获得“牧场达人”奖杯,可在别墅中查看", ShadowToast.getTextOfLatestToast());
	}
}
