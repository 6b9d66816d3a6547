/*
 * Checks that progress survives a save: setters fill GameConsts, save() stores it through
 * MyGameData, every field is then changed, and parseDate() must bring the saved values back. A
 * second test removes one key from the stored JSON and shows that parsing restores the fields read
 * before it but leaves later ones as they are in memory. A third pins how Access.spilt turns a
 * separated string into ints.
 */
package cn.com.galdetor.gamer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.com.galdetor.main.MyGameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import cn.com.galdetor.main.GameTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class SaveGameTest {

	@Before
	public void setUp() {
		// Gives the save store the Robolectric application as its context before each test.
		MyGameData.context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void progressSurvivesARestart() {
		GameConsts.setSTime(20261217L);
		GameConsts.setFewDay(7);
		GameConsts.setGold(1234);
		GameConsts.setDiamond(56);
		GameConsts.setExplainDB(3);
		// Each value differs from its later replacement, so a field that is not restored fails;
		// animalTime goes from 3 entries to 12, so getting 3 back shows the array itself is
		// replaced, length included.
		GameConsts.setBuildClass(new int[] { 2, 4, 1, 4, 4, 1, 0, 3 });
		GameConsts.setMaterial(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 });
		GameConsts.setAnimalTime(new int[] { 1, 2, 3 });
		GameConsts.save();

		// Change everything, then read the save back as the start-up does.
		GameConsts.setSTime(0);
		GameConsts.setFewDay(1);
		GameConsts.setGold(0);
		GameConsts.setDiamond(0);
		GameConsts.setExplainDB(0);
		GameConsts.setBuildClass(new int[] { 1, 4, 0, 4, 4, 1, 0, 0 });
		GameConsts.setMaterial(new int[10]);
		GameConsts.setAnimalTime(new int[12]);
		GameConsts.parseDate();

		assertEquals(20261217L, GameConsts.getSTime());
		assertEquals(7, GameConsts.getFewDay());
		assertEquals(1234, GameConsts.getGold());
		assertEquals(56, GameConsts.getDiamond());
		assertEquals(3, GameConsts.getExplainDB());
		assertArrayEquals(new int[] { 2, 4, 1, 4, 4, 1, 0, 3 }, GameConsts.getBuildClass());
		assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 }, GameConsts.getMaterial());
		assertArrayEquals(new int[] { 1, 2, 3 }, GameConsts.getAnimalTime());
	}

	@Test
	public void aSaveMissingAKeyKeepsTheLaterFields() throws Exception {
		GameConsts.setFewDay(4);
		GameConsts.setGold(500);
		GameConsts.save();
		// "grade" is read after "fewDay" and before "gold".
		org.json.JSONObject broken = new org.json.JSONObject(MyGameData.getInstance().getData());
		// Drops "grade" and writes the JSON back directly, bypassing save().
		broken.remove("grade");
		MyGameData.getInstance().saveData(broken.toString());

		GameConsts.setFewDay(1);
		GameConsts.setGold(42);
		GameConsts.parseDate();

		// fewDay, read before the gap, returns to 4, while gold stays at 42, the value set after
		// saving, so parsing stops at the missing key.
		assertEquals(4, GameConsts.getFewDay());
		assertEquals(42, GameConsts.getGold());
	}

	@Test
	public void accessSplitsWhatCreateKeepJoins() {
		assertArrayEquals(new int[] { 1, 4, 0 }, Access.spilt("1,4,0", ","));
		// Pieces are trimmed, an empty string gives an empty array rather than one zero, and a
		// non-number piece throws.
		assertArrayEquals(new int[] { 7 }, Access.spilt(" 7 ", ","));
		assertArrayEquals(new int[0], Access.spilt("", ","));
		try {
			Access.spilt("1,x,0", ",");
			fail("a bad piece must throw");
		} catch (NumberFormatException expected) {
		}
	}
}
