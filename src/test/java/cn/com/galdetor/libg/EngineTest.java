/*
 * Exercises engine helpers inside a game run by GameDriver: sprite play-end flags, digit strips,
 * text wrapping and reading encoded text, tracking, zero-width progress bars and the back key.
 * RecordingGraphics captures what is drawn: sourceX collects the source x of each region, textX
 * the x of each string, and bitmap the pixels. Each test starts a fresh GameDriver.
 */
package cn.com.galdetor.libg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.Main;
import cn.com.galdetor.view.root.BaseView;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.RecordingGraphics;

import org.junit.Before;
import org.junit.Test;

/** The engine as the scenes call it, inside a running game. */
public class EngineTest extends GameTest {
	@Before
	public void start() {
		game = new GameDriver();
	}

	@Test
	public void aPlayOnceSpriteEndsALoopingOneDoesNotAndAMissingOneStillEnds() {
		// The sprite keys below are looked up in these tables, so both are defined first.
		ParserTbl.getInstance().defineMedia("data/tbl/hall.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		L9Object cut = new L9Object("tbl/cutTree", 300, 300);
		// With loop offset 1 the cut animation must finish within the 200 frames; -1 keeps finger
		// looping, and a key with no table entry still ends up over.
		cut.setLoopOffSet(1);
		cut.setAnimation(0);
		L9Object finger = new L9Object("tbl/finger", 300, 300);
		finger.setLoopOffSet(-1);
		L9Object missing = new L9Object("tbl/noSuchKey", 0, 0);
		missing.setLoopOffSet(1);
		for (int i = 0; i < 200; i++) {
			cut.doAllFrame();
			finger.doAllFrame();
			missing.doAllFrame();
		}
		assertTrue(cut.isOver && cut.isPlayEnd());
		assertFalse(finger.isOver);
		assertTrue(missing.isOver);
		// setAnimation clears isOver, so a finished sprite plays again.
		cut.setAnimation(0);
		assertFalse("setAnimation restarts a finished sprite", cut.isOver);
	}

	@Test
	public void aDigitStripDrawsTheCellsOfItsDigitsAndSeparator() {
		MyImg tens = new MyImg("ui/num3");
		int cell = tens.getWidth() / 10;
		RecordingGraphics g = new RecordingGraphics();
		// Ten cells: "305" maps each digit d to cell d, giving 3c, 0, 5c.
		L9Util.drawStringNum(g, "305", tens, 640, 360, 0, Graphics.HCENTER | Graphics.VCENTER, 10);
		assertEquals(Arrays.asList(3 * cell, 0, 5 * cell), g.sourceX);

		MyImg eleven = new MyImg("warehouse/storageNum");
		cell = eleven.getWidth() / 11;
		g.sourceX.clear();
		// Without the trailing count the strip is read as 11 cells: '/' is cell 0 and digit d is
		// cell d+1, so "2/9" gives 3c, 0, 10c.
		L9Util.drawStringNum(g, "2/9", eleven, 640, 360, 0, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(Arrays.asList(3 * cell, 0, 10 * cell), g.sourceX);

		// 12/5 on the 12-cell strip: cell 0 is the '/', digit d is cell d+2.
		cell = eleven.getWidth() / 12;
		g.sourceX.clear();
		PubToolKit.drawNum3(g, 12, 5, eleven, 640, 360, 0, 0, true);
		assertEquals(Arrays.asList(3 * cell, 4 * cell, 0, 7 * cell), g.sourceX);
		// 305 right to left after the leading mark (cell 0): digit d is cell d+1.
		cell = eleven.getWidth() / 11;
		g.sourceX.clear();
		PubToolKit.drawNum(g, 305, eleven.getImg(), 640, 360, 0, 0, false, true);
		assertEquals(Arrays.asList(0, 6 * cell, cell, 4 * cell), g.sourceX);
	}

	@Test
	public void textWrapsToTheWidthAndReadsInItsEncoding() throws Exception {
		Font f = GameConsts.font_N;
		String text = "一天时间结束了快去睡觉领奖励吧";
		int w = f.stringWidth("一");
		// w is the width of one character, so a 4w limit holds four; 15 characters split 4, 4, 4,
		// 3.
		String[] lines = { "一天时间", "结束了快", "去睡觉领", "奖励吧" };
		assertArrayEquals("an exact fit", lines, PubToolKit.splitString(text, 4 * w, f));
		// At 4.5w a fifth character would overshoot, so the lines stay the same.
		assertArrayEquals("one more character overshoots", lines, PubToolKit.splitString(text, 4 * w + w / 2, f));
		// A marked span at the start of a line that is wider than the line is cut like plain text.
		String[] marked = CompletableFuture.supplyAsync(() -> PubToolKit.splitString("$一天时间结束$了", 2 * w, f))
				.get(10, TimeUnit.SECONDS);
		// The splitter runs on another thread with a 10-second limit, so a split that never ends
		// fails the test instead of hanging it; the '$' marks do not appear in the pieces.
		assertArrayEquals(new String[] { "一天", "时间", "结束", "了" }, marked);

		RecordingGraphics g = new RecordingGraphics();
		PubToolKit.drawString2(text, 100, 50, 4 * w, f, 0, g);
		// Every wrapped line starts at the same x of 100.
		assertEquals(Collections.nCopies(4, 100), g.textX);

		// The asset is decoded as GB2312.
		assertEquals("钓鱼熊", PubToolKit.getTxtDataOne("/text/gb2312.txt", "GB2312"));
	}

	@Test
	public void trackingThePointAlreadyReachedGivesNoOffset() {
		// When the current point equals the target, the offset is {0, 0} whatever the speed.
		assertArrayEquals(new int[] { 0, 0 }, BaseView.track(300, 200, 300, 200, 10));
	}

	@Test
	public void aProgressBarAtZeroDrawsNothingAndAFullOneDraws() {
		MyImg bar = new MyImg("load/progressBar");
		RecordingGraphics g = new RecordingGraphics();
		// A width of 0 * width / 100 is an empty region, so the pixel stays 0; at 100 the whole
		// bar covers it.
		bar.drawRegion(g, 0, 0, 0 * bar.getWidth() / 100, bar.getHeight(), 0, 221, 604, Graphics.LEFT | Graphics.VCENTER);
		assertEquals(0, g.bitmap.getPixel(230, 604));
		bar.drawRegion(g, 0, 0, 100 * bar.getWidth() / 100, bar.getHeight(), 0, 221, 604, Graphics.LEFT | Graphics.VCENTER);
		assertTrue(g.bitmap.getPixel(230, 604) != 0);
	}

	@Test
	public void backIsRecognisedByTheControllerOfAScene() {
		Controller controller = game.view().getController();
		// -7 counts as back just like Main.KEY_BACK; -5 does not.
		assertTrue(controller.isKeyBack(-7));
		assertTrue(controller.isKeyBack(Main.KEY_BACK));
		assertFalse(controller.isKeyBack(-5));
	}
}
