/*
 * Checks the main menu's first state and its keys through a GameDriver that is never unlocked, so
 * OK opens the unlock prompt instead of starting play.
 */
package cn.com.galdetor.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;

import org.junit.Before;
import org.junit.Test;

public class MainMenuTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
	}

	@Test
	public void theAppStartsOnTheMainMenu() {
		assertTrue(game.logic() instanceof MainMenuLogic);
		assertFalse(game.view().isLoad());
		assertFalse(game.view().getController().isKeyLock());
		assertTrue(((MainMenuLogic) game.logic()).isSendSuccess());
	}

	@Test
	public void leftAndRightMoveTheCarouselAndWrap() {
		// Left reads 3 and two rights then read 1, so the carousel index wraps at both ends.
		game.press("left");
		assertEquals(3, (int) getField(game.logic(), "index"));
		game.press("right", "right");
		assertEquals(1, (int) getField(game.logic(), "index"));
	}

	@Test
	public void okWhileUnpaidOpensTheUnlockPromptAndBackClosesIt() {
		MainMenuLogic menu = (MainMenuLogic) game.logic();
		game.press("ok");
		assertTrue(menu.isBuyLock);
		game.press("back");
		assertFalse(menu.isBuyLock);
		assertTrue(game.logic() instanceof MainMenuLogic);
	}

	@Test
	public void backOpensTheExitDialogAndBackAgainClosesIt() {
		game.press("back");
		// gameType is 1 while the exit dialog is open and 0 again once it closes.
		assertEquals(1, (int) getField(game.logic(), "gameType"));
		game.press("back");
		assertEquals(0, (int) getField(game.logic(), "gameType"));
	}
}
