/*
 * Checks the main menu's cursor bounds and the screen each entry opens. LEFT_SOFT leaves those
 * screens with the cursor back on the row that opened them. Also covers choosing a difficulty,
 * paging through help, the about screen and exit. Every test starts from the main menu with its
 * cursor on row 0.
 */
package bin;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The main menu and the screens it opens. */
public class MenuTest extends GameCase
{
	@Test
	public void cursorStaysWithinTheSevenEntriesAndFireOpensEachScreen() throws Exception
	{
		// UP on the first row does not wrap to the last.
		game.keys(Game.UP);
		assertEquals(0, c.menuCursor);
		// Seven DOWNs from row 0 stop at row 6.
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN);
		assertEquals(6, c.menuCursor);
		// rows 5 to 1, each opened and left again, which brings the cursor back to its row
		int[] screens = {27, 38, 4, 42, 43, 44};
		for (int row = 5; row >= 1; row--)
		{
			// The first UP moves off row 6, so exit is never fired here.
			game.keys(Game.UP, Game.FIRE);
			assertEquals(screens[row], c.screen);
			game.keys(Game.LEFT_SOFT);
			assertEquals(2, c.screen);
			assertEquals(row, c.menuCursor);
		}
		game.keys(Game.UP, Game.FIRE);
		assertEquals(27, c.screen);
		assertArrayEquals(PicchiaDuroCanvas.createLoadMenuEntries, c.menuItemLabels);
		game.keys(Game.LEFT_SOFT);
		assertEquals(2, c.screen);
	}

	@Test
	public void difficultyIsTheChosenRowAndShortensTheTick() throws Exception
	{
		game.keys(Game.DOWN, Game.FIRE);
		assertEquals(38, c.screen);
		assertEquals(0, c.menuCursor);
		// Three DOWNs from row 0 end on row 2, the asserted difficulty, so this list's cursor also
		// stops at its last row.
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(2, c.difficulty);
		assertEquals(2, c.screen);
		assertEquals(1, c.menuCursor);
		// back without choosing keeps it
		game.keys(Game.FIRE, Game.UP, Game.LEFT_SOFT);
		assertEquals(2, c.difficulty);
		assertEquals(1, c.menuCursor);
		// Row 0 starts a new game.
		game.keys(Game.UP);
		game.play();
		assertEquals(22, c.screen);
		assertEquals(500, c.frameDelay);
	}

	@Test
	public void helpPagesStopAtTheThirdPage() throws Exception
	{
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(42, c.screen);
		// DOWN turns a help page; it stops at page 2 and UP stops at page 0.
		game.keys(Game.DOWN, Game.DOWN);
		assertEquals(2, c.listPage);
		game.keys(Game.DOWN);
		assertEquals(2, c.listPage);
		game.keys(Game.UP, Game.UP, Game.UP);
		assertEquals(0, c.listPage);
		// Leaving from page 1 resets listPage to 0.
		game.keys(Game.DOWN, Game.LEFT_SOFT);
		assertEquals(2, c.screen);
		assertEquals(3, c.menuCursor);
		assertEquals(0, c.listPage);
	}

	@Test
	public void aboutShowsTheCreditsFromTheirFirstLine() throws Exception
	{
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(44, c.screen);
		// DOWN on the about screen does not move listPage.
		game.keys(Game.DOWN);
		assertEquals(0, c.listPage);
		game.keys(Game.LEFT_SOFT);
		assertEquals(2, c.screen);
		assertEquals(5, c.menuCursor);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN);
		// press rather than keys, since keys waits for the display to run a callback; the test
		// waits instead for the emulator's current MIDlet to change.
		game.press(Game.FIRE);
		Game.waitFor(() -> MIDletBridge.getCurrentMIDlet() != game.midlet);
		assertEquals(45, c.screen);
	}
}
