/*
 * The high-score table lives in record 1 of "picchiaduro" and the characters in "profili".
 * Game.restart builds a new canvas on the same stores, so anything the game reloads must have been
 * written to them. insertScore keeps the five-entry table in descending order.
 */
package bin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The high-score table and the saved characters, each in its own record store, outlast a restart.
 */
public class RecordStoreTest extends GameCase
{
	@Test
	public void highScoresShowTheStoredTable() throws Exception
	{
		// Five scores and a trailing 0, six 4-byte ints or 24 bytes, overwrite record 1.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (int score : new int[] {900, 700, 340, 120, 60})
			out.writeInt(score);
		out.writeInt(0);
		RecordStore store = RecordStore.openRecordStore("picchiaduro", false);
		store.setRecord(1, bytes.toByteArray(), 0, 24);
		store.closeRecordStore();
		game.restart();
		// restart builds a new canvas, so c must be refreshed.
		c = game.canvas;
		game.keys(Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(4, c.screen);
		assertArrayEquals(new int[] {900, 700, 340, 120, 60}, c.classifica);
		game.keys(Game.LEFT_SOFT);
		assertEquals(2, c.screen);
		assertEquals(2, c.menuCursor);
	}

	@Test
	public void aScoreEntersInOrderAboveItsTiesUnlessTooLow() throws Exception
	{
		c.classifica = new int[] {500, 400, 300, 200, 100};
		c.score = 300;
		c.insertScore();
		// 300 goes above the existing 300 at index 2, and 100 drops off the end.
		assertArrayEquals(new int[] {500, 400, 300, 300, 200}, c.classifica);
		c.score = 199;
		c.insertScore();
		// 199 is below the last entry, 200, so the table is unchanged.
		assertArrayEquals(new int[] {500, 400, 300, 300, 200}, c.classifica);
		c.score = 600;
		c.insertScore();
		assertArrayEquals(new int[] {600, 500, 400, 300, 300}, c.classifica);
		// The table survives a restart, so insertScore stores it as well.
		game.restart();
		assertArrayEquals(new int[] {600, 500, 400, 300, 300}, game.canvas.classifica);
	}

	@Test
	public void scoresAndCharactersComeBackAfterARestart() throws Exception
	{
		// Новая игра, Создать: face 3 and hair 1, saved in slot 2
		game.keys(Game.FIRE, Game.DOWN, Game.FIRE, Game.RIGHT, Game.RIGHT, Game.DOWN, Game.RIGHT);
		int[] character = c.features.clone();
		// DOWN FIRE saves in slot index 1 and shows its preview.
		game.keys(Game.LEFT_SOFT, Game.DOWN, Game.FIRE);
		assertEquals(40, c.screen);
		// start, lose with 45 damage, and enter the score from the lost screen
		game.keys(Game.RIGHT_SOFT);
		int score = game.lose();
		assertTrue(score > 0);
		game.keys(Game.LEFT_SOFT);

		game.restart();
		assertEquals(score, game.canvas.classifica[0]);
		assertArrayEquals(character, game.canvas.savedProfiles[1]);
		// Slot index 0 was never saved.
		assertEquals(0, game.canvas.savedProfiles[0][0]);
	}
}
