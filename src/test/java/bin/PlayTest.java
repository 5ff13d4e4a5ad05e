/*
 * Plays levels through Game's helpers and checks damage, hit sounds, and the win (34) and lost
 * (35) screens with their scores. Game.hit presses the key of the shown column until damage
 * changes, and waitForResult waits until the result screen accepts keys. Some tests set damage,
 * etemp or tickCount directly to reach an end quickly.
 */
package bin;

import static org.junit.Assert.*;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

/** Sound, play, and winning and losing a level. */
public class PlayTest extends GameCase
{
	/** A hit sound that counts how often the game plays it. */
	static class CountedSound extends Sound
	{
		/**
		 * Counts every call, including those whose playback stays silent.
		 */
		int plays;

		CountedSound(byte[] data)
		{
			super(data, FORMAT_WAV);
		}

		public void play(int loop)
		{
			plays++;
			super.play(loop);
		}
	}

	@Test
	public void hittingTheShownColumnAddsDamageAndAWrongOneNothing() throws Exception
	{
		game.play();
		assertEquals(22, c.screen);
		// A target is up when hittingBoolean is set and aBecca holds its column, 1 to 3.
		Game.waitFor(() -> c.hittingBoolean && c.aBecca > 0);
		// aBecca % 3 always indexes another column's key: column 1 gives key 2, column 2 gives key
		// 3, and column 3 gives key 1.
		int wrong = c.aBecca % 3;
		game.keys(Game.NUMBER_KEYS[wrong]);
		assertEquals(0, c.damage);
		// One hit adds 5 damage.
		game.hit(Game.NUMBER_KEYS);
		assertEquals(5, c.damage);
		assertEquals(4, c.animFrame);
		// the soft keys and FIRE hit the columns too
		game.hit(new int[] {Game.LEFT_SOFT, Game.FIRE, Game.RIGHT_SOFT});
		assertEquals(10, c.damage);
		game.keys(Game.CLEAR);
		assertEquals(27, c.screen);
	}

	@Test
	public void soundMenuTurnsTheHitSoundsOffAndOn() throws Exception
	{
		// All five hit sounds share one counting instance, so plays totals every hit sound.
		CountedSound counted = new CountedSound(c.soundData[0]);
		c.sndAhhh = c.sndSchiaffo = c.sndCarate = c.sndDitata = c.sndGola = counted;
		game.keys(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(43, c.screen);
		assertEquals(0, c.menuCursor);
		// Row 1 of the sound menu turns sound off and returns to main-menu row 4.
		game.keys(Game.DOWN, Game.FIRE);
		assertFalse(c.soundOn);
		assertEquals(2, c.screen);
		assertEquals(4, c.menuCursor);
		game.keys(Game.UP, Game.UP, Game.UP, Game.UP);
		game.play();
		game.hit(Game.NUMBER_KEYS);
		assertEquals(0, counted.plays);
		// On reopening, the sound menu's cursor starts on row 1, the current off setting.
		game.keys(Game.CLEAR, Game.LEFT_SOFT, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE);
		assertEquals(1, c.menuCursor);
		game.keys(Game.UP, Game.FIRE);
		assertTrue(c.soundOn);
		game.keys(Game.UP, Game.UP, Game.UP, Game.UP);
		game.play();
		game.hit(Game.NUMBER_KEYS);
		// Exactly one sound per hit.
		assertEquals(1, counted.plays);
	}

	@Test
	public void winningShowsTheResultAndF2PlaysTheNextLevelFaster() throws Exception
	{
		game.playSaved();
		assertEquals(22, c.screen);
		// From 45, one 5-damage hit reaches 50 and wins.
		c.damage = 45;
		game.hit(Game.NUMBER_KEYS);
		game.waitForResult(34);
		assertEquals(2, c.level);
		assertEquals(50, c.damageResult);
		assertTrue(c.timeResult > 0);
		int score = c.score;
		// keys the win screen ignores leave it as it is
		game.keys(49, 50, 51, Game.UP);
		// Waits for longer than one tick, so any change from the ignored keys would have shown.
		Thread.sleep(c.frameDelay + 200);
		assertEquals(34, c.screen);
		assertEquals(2, c.level);
		assertEquals(score, c.score);
		// RIGHT_SOFT plays level 2, whose tick delay is 550 rather than level 1's.
		game.keys(Game.RIGHT_SOFT);
		assertEquals(22, c.screen);
		assertEquals(550, c.frameDelay);
		// Waits until the level is running before setting the winning damage.
		Game.waitFor(() -> c.tickCount > 1);
		c.damage = 50;
		// a key pressed before the result is worked out does nothing
		Game.waitFor(() -> c.screen == 34);
		// Pressed once screen 34 shows but before waitForResult sees inputActive, so it is
		// ignored.
		game.keys(Game.RIGHT_SOFT);
		assertEquals(34, c.screen);
		game.waitForResult(34);
		assertEquals(3, c.level);
		score = c.score;
		// LEFT_SOFT enters the score at the top of the table, clears it and returns to the
		// new-game menu.
		game.keys(Game.LEFT_SOFT);
		assertEquals(27, c.screen);
		assertEquals(score, c.classifica[0]);
		assertEquals(0, c.score);
		// the menu's cursor is back on its first entry
		game.keys(Game.FIRE);
		assertEquals(30, c.screen);
	}

	@Test
	public void losingAtTimeTwoHundredRetriesTheLevelOrEntersTheScore() throws Exception
	{
		game.playSaved();
		// Game.lose sets 45 damage and time 198, so time 200 ends the level as lost with the level
		// unchanged.
		assertTrue(game.lose() > 0);
		assertEquals(1, c.level);
		// RIGHT_SOFT retries the same level from time 0.
		game.keys(Game.RIGHT_SOFT);
		assertEquals(22, c.screen);
		assertEquals(1, c.level);
		assertEquals(0, c.etemp);
		Game.waitFor(() -> c.tickCount > 1);
		int score = game.lose();
		game.keys(Game.LEFT_SOFT);
		assertEquals(27, c.screen);
		assertEquals(score, c.classifica[0]);
		game.keys(Game.FIRE);
		assertEquals(30, c.screen);
	}

	@Test
	public void scoreCountsDamageMissesLevelAndDifficulty() throws Exception
	{
		// Opens the difficulty menu, picks row 2 and moves back to row 0 before playing.
		game.keys(Game.DOWN, Game.FIRE, Game.DOWN, Game.DOWN, Game.FIRE, Game.UP);
		game.play();
		c.damage = 45;
		game.hit(Game.NUMBER_KEYS);
		// 15 targets shown, 10 of them hit
		c.tickCount = 30;
		game.waitForResult(34);
		// 30 ticks show 15 targets, and 50 damage at 5 per hit means 10 hits, so 5 misses.
		assertEquals(5, c.errores);
		// 50 * (3 * 50 - 2 * 5 + 100 * level 2 + 100 * difficulty 2) / 50
		assertEquals(540, c.score);
	}
}
