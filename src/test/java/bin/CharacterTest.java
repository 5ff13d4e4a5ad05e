/*
 * Drives the game from the main menu by key codes through Game and checks canvas fields for the
 * random-character screen (30), the feature editor (16), the save-slot chooser (39), the saved
 * preview (40) and the load list (31). LOWEST and HIGHEST give each slot's range; both the random
 * rolls and the editor's wrapping are checked against them. Saved characters are also read back
 * from the "profili" record store.
 */
package bin;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The random character, the editor, and saving and loading characters. */
public class CharacterTest extends GameCase
{
	/** Lowest and highest value of each of the ten slots, as the editor and randomize keep them. */
	static final int[] LOWEST = {1, 0, 1, 1, 1, 1, 1, 0, 0, 1};
	/**
	 * Paired with LOWEST index by index; for example, slot 8 spans 0 to 3, so it has four values.
	 */
	static final int[] HIGHEST = {5, 7, 7, 6, 7, 7, 4, 5, 3, 6};

	@Test
	public void randomCharacterChangesOnF2AndStartsLevelOne() throws Exception
	{
		// FIRE opens the new-game menu (27), and FIRE on its first entry shows a random character.
		game.keys(Game.FIRE, Game.FIRE);
		assertEquals(30, c.screen);
		game.keys(Game.CLEAR);
		assertEquals(27, c.screen);
		// RIGHT_SOFT rolls a new character and stays on the same screen.
		game.keys(Game.FIRE, Game.RIGHT_SOFT);
		assertEquals(30, c.screen);
		// Cloned so the check after starting compares against a snapshot rather than the live
		// array.
		int[] shown = c.features.clone();
		game.keys(Game.LEFT_SOFT);
		assertEquals(22, c.screen);
		assertEquals(1, c.level);
		assertArrayEquals(shown, c.features);
	}

	@Test
	public void randomValuesStayWithinEachSlotsRange() throws Exception
	{
		game.keys(Game.FIRE, Game.FIRE);
		boolean[] lowestSeen = new boolean[10], highestSeen = new boolean[10];
		// Each value must stay in range, and over 300 rolls both ends of every slot must turn up
		// at least once, so a range that is short by one at either end fails.
		for (int n = 0; n < 300; n++)
		{
			game.keys(Game.RIGHT_SOFT);
			for (int i = 0; i < 10; i++)
			{
				int v = c.features[i];
				assertTrue("slot " + i + " = " + v, v >= LOWEST[i] && v <= HIGHEST[i]);
				lowestSeen[i] |= v == LOWEST[i];
				highestSeen[i] |= v == HIGHEST[i];
			}
		}
		for (int i = 0; i < 10; i++)
			assertTrue("slot " + i, lowestSeen[i] && highestSeen[i]);
	}

	@Test
	public void editorChangesTheChosenSlotAndStartsWithIt() throws Exception
	{
		// The second entry of the new-game menu opens the editor with the default features.
		game.keys(Game.FIRE, Game.DOWN, Game.FIRE);
		assertEquals(16, c.screen);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 0}, c.features);
		// RIGHT raises slot 0 from 1 to 2, DOWN moves to slot 1, and RIGHT raises it from 0 to 1.
		game.keys(Game.RIGHT, Game.DOWN, Game.RIGHT);
		assertArrayEquals(new int[] {2, 1, 0, 0, 0, 0, 0, 0, 0, 0}, c.features);
		// the slot cursor wraps too
		game.keys(Game.UP, Game.UP);
		assertEquals(9, c.featureIndex);
		game.keys(Game.CLEAR);
		assertEquals(27, c.screen);
		// a new character starts from the default again, on the slot last chosen
		game.keys(Game.DOWN, Game.FIRE, Game.RIGHT, Game.RIGHT);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 0, 2}, c.features);
		// RIGHT_SOFT in the editor starts play directly.
		game.keys(Game.RIGHT_SOFT);
		assertEquals(22, c.screen);
		assertEquals(1, c.level);
		assertEquals(2, c.features[9]);
	}

	@Test
	public void editorValuesWrapWithinEachSlotsRangeBothWays() throws Exception
	{
		game.keys(Game.FIRE, Game.DOWN, Game.FIRE);
		for (int i = 0; i < 10; i++)
		{
			// LEFT wraps to the highest value, even from a default of 0 that sits below the slot's
			// lowest. For example, slot 2 goes from 0 to 7.
			game.keys(Game.LEFT);
			assertEquals("slot " + i, HIGHEST[i], c.features[i]);
			game.keys(Game.RIGHT);
			assertEquals("slot " + i, LOWEST[i], c.features[i]);
			// Slot 8 traced: LEFT gives 3, RIGHT gives 0, RIGHT gives 1, which is LOWEST + 1.
			game.keys(Game.LEFT, Game.RIGHT, Game.RIGHT);
			assertEquals("slot " + i, LOWEST[i] + 1, c.features[i]);
			game.keys(Game.DOWN);
		}
	}

	@Test
	public void savingKeepsTheCharacterInTheChosenSlot() throws Exception
	{
		game.keys(Game.FIRE, Game.DOWN, Game.FIRE, Game.RIGHT, Game.LEFT_SOFT);
		assertEquals(39, c.screen);
		// Five DOWNs then one UP land on index 3, so the cursor is expected to stop at index 4
		// rather than wrap.
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.UP, Game.FIRE);
		assertEquals(40, c.screen);
		assertEquals(3, c.selectedProfile);
		assertArrayEquals(c.features, c.savedProfiles[3]);
		// Index 3 is stored as record id 4, a 44-byte record carrying the face value 2 at byte 3.
		RecordStore store = RecordStore.openRecordStore("profili", false);
		byte[] record = store.getRecord(4);
		store.closeRecordStore();
		assertEquals(44, record.length);
		assertEquals(2, record[3]);
		// Slot 2 was never saved and reads face 0.
		assertEquals(0, c.savedProfiles[2][0]);
	}

	@Test
	public void loadingPreviewsASavedSlotAndIgnoresAnEmptyOne() throws Exception
	{
		// save face 3 in slot 3, then edit it to face 4 without saving
		game.keys(Game.FIRE, Game.DOWN, Game.FIRE, Game.RIGHT, Game.RIGHT, Game.LEFT_SOFT);
		// DOWN DOWN FIRE saves in index 2 and shows the preview. LEFT_SOFT from there opens the
		// editor, RIGHT makes the face 4 without saving, and CLEAR returns to 27.
		game.keys(Game.DOWN, Game.DOWN, Game.FIRE, Game.LEFT_SOFT, Game.RIGHT, Game.CLEAR);
		assertEquals(4, c.features[0]);
		game.keys(Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(31, c.screen);
		// FIRE on the empty first slot leaves both the screen and the features as they were.
		game.keys(Game.FIRE);
		assertEquals(31, c.screen);
		assertEquals(4, c.features[0]);
		// Previewing index 2 replaces the edited face 4 with the saved face 3.
		game.keys(Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(40, c.screen);
		assertEquals(3, c.features[0]);
		game.keys(Game.CLEAR);
		assertEquals(31, c.screen);
		// The list's cursor is still on index 2, so FIRE previews it again and LEFT_SOFT edits the
		// loaded character.
		game.keys(Game.FIRE, Game.LEFT_SOFT);
		assertEquals(16, c.screen);
		assertEquals(3, c.features[0]);
		game.keys(Game.CLEAR, Game.DOWN, Game.DOWN, Game.FIRE, Game.DOWN, Game.DOWN, Game.FIRE);
		game.keys(Game.RIGHT_SOFT);
		assertEquals(22, c.screen);
		assertEquals(1, c.level);
		// LEFT_SOFT leaves the load list for the new-game menu.
		game.keys(Game.CLEAR, Game.DOWN, Game.DOWN, Game.FIRE, Game.LEFT_SOFT);
		assertEquals(27, c.screen);
	}
}
