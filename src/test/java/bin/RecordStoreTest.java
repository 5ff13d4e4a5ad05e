package bin;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job 16: the high-score table and the saved characters outlast a restart, each in its own
 * record store.
 */
public class RecordStoreTest
{
	Game game;

	@Before
	public void start() throws Exception
	{
		game = new Game();
	}

	@After
	public void stop()
	{
		game.stop();
	}

	@Test
	public void scoresAndCharactersComeBackAfterARestart() throws Exception
	{
		PicchiaDuroCanvas c = game.canvas;
		// Новая игра, Создать: face 3, then save in slot 2
		game.keys(Game.FIRE, Game.DOWN, Game.FIRE, Game.RIGHT, Game.RIGHT, Game.DOWN, Game.RIGHT);
		int[] character = c.features.clone();
		game.keys(Game.LEFT_SOFT, Game.DOWN, Game.FIRE);
		assertEquals(40, c.screen);
		// start, lose with 45 damage, and enter the score from the lost screen
		game.keys(Game.RIGHT_SOFT);
		c.damage = 45;
		c.etemp = 198;
		Game.waitFor(() -> c.screen == 35 && c.inputActive);
		int score = c.score;
		assertTrue(score > 0);
		game.keys(Game.LEFT_SOFT);

		game.restart();
		assertEquals(score, game.canvas.classifica[0]);
		assertArrayEquals(character, game.canvas.savedProfiles[1]);
		assertEquals(0, game.canvas.savedProfiles[0][0]);
	}
}
