package cn.com.galdetor.libg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.main.GameDriver;
import cn.com.galdetor.main.GameTest;
import cn.com.galdetor.main.Main;

import java.util.Arrays;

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
		ParserTbl.getInstance().defineMedia("data/tbl/hall.tbl");
		ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
		L9Object cut = new L9Object("tbl/cutTree", 300, 300);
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
		cut.setAnimation(0);
		assertFalse("setAnimation restarts a finished sprite", cut.isOver);
	}

	@Test
	public void aDigitStripDrawsTheCellsOfItsDigitsAndSeparator() {
		MyImg tens = new MyImg("ui/num3");
		int cell = tens.getWidth() / 10;
		RecordingGraphics g = new RecordingGraphics();
		L9Util.drawStringNum(g, "305", tens, 640, 360, 0, Graphics.HCENTER | Graphics.VCENTER, 10);
		assertEquals(Arrays.asList(3 * cell, 0, 5 * cell), g.sourceX);

		MyImg eleven = new MyImg("warehouse/storageNum");
		cell = eleven.getWidth() / 11;
		g.sourceX.clear();
		L9Util.drawStringNum(g, "2/9", eleven, 640, 360, 0, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(Arrays.asList(3 * cell, 0, 10 * cell), g.sourceX);
	}

	@Test
	public void aProgressBarAtZeroDrawsNothingAndAFullOneDraws() {
		MyImg bar = new MyImg("load/progressBar");
		RecordingGraphics g = new RecordingGraphics();
		bar.drawRegion(g, 0, 0, 0 * bar.getWidth() / 100, bar.getHeight(), 0, 221, 604, Graphics.LEFT | Graphics.VCENTER);
		assertEquals(0, g.bitmap.getPixel(230, 604));
		bar.drawRegion(g, 0, 0, 100 * bar.getWidth() / 100, bar.getHeight(), 0, 221, 604, Graphics.LEFT | Graphics.VCENTER);
		assertTrue(g.bitmap.getPixel(230, 604) != 0);
	}

	@Test
	public void backIsRecognisedByTheControllerOfAScene() {
		Controller controller = game.view().getController();
		assertTrue(controller.isKeyBack(-7));
		assertTrue(controller.isKeyBack(Main.KEY_BACK));
		assertFalse(controller.isKeyBack(-5));
	}
}
