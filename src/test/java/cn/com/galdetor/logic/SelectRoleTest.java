package cn.com.galdetor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.MyGameData;

import org.junit.Before;
import org.junit.Test;

public class SelectRoleTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
		game.unlock();
	}

	/** True once the scene of this logic has loaded (a busy machine may load slowly). */
	private boolean in(Class<?> logic) {
		for (int i = 0; i < 600 && (game.view().isLoad() || !logic.isInstance(game.logic())); i++) {
			game.wait(100);
		}
		return logic.isInstance(game.logic());
	}

	private int field(String name) {
		return (Integer) getField(game.logic(), name);
	}

	@Test
	public void startGoesToRoleSelectWithoutARoleAndToTheHallWithOne() {
		assertEquals(4, GameConsts.getRole());
		game.press("ok");
		assertTrue(in(BearSelectRoleLogic.class));
		assertEquals(3, game.view().getEnterWhichView());
		game.press("back");
		assertTrue(in(MainMenuLogic.class));

		GameConsts.setRole(1); // a saved game that has a role
		game.press("ok");
		assertTrue(in(BearHallLogic.class));
		assertEquals(4, game.view().getEnterWhichView());
	}

	@Test
	public void okSkipsTheIntroEndsTheGuideAndAPickedRoleIsSavedUnlockedAndOpensTheHall() {
		game.press("ok");
		assertTrue(in(BearSelectRoleLogic.class));
		game.press("ok");
		L9Object intro = getField(game.logic(), "player3");
		assertEquals(1, intro.getAnimation());
		assertEquals(1, field("noviceBoot"));
		game.press("ok");
		assertEquals(0, field("noviceBoot"));
		assertEquals(3, field("roleIndex"));

		game.press("left", "left");
		assertEquals(1, field("roleIndex"));
		game.press("ok");
		assertTrue(in(BearHallLogic.class));
		assertEquals(1, GameConsts.getRole());
		assertEquals(1, GameConsts.getRoleOpen()[1]);
		String saved = MyGameData.getInstance().getData();
		assertTrue(saved, saved.contains("\"role\":1") && saved.contains("\"roleOpen\":\"0,1,0,1\""));
	}

	@Test
	public void arrowsWaitForTheGuideThenWrapAndAnOpenRoleStaysOpen() {
		game.press("ok");
		assertTrue(in(BearSelectRoleLogic.class));
		game.press("right");
		assertEquals(0, field("roleIndex"));
		game.press("ok", "ok", "right");
		assertEquals(0, field("roleIndex"));
		game.press("left");
		assertEquals(3, field("roleIndex"));
		game.press("ok");
		assertEquals(3, GameConsts.getRole());
		assertTrue(MyGameData.getInstance().getData().contains("\"roleOpen\":\"0,0,0,1\""));
	}
}
