package bin;

import org.junit.After;
import org.junit.Before;

/** Each test starts the game afresh in MicroEmulator and ends its run loop afterwards. */
abstract class GameCase
{
	Game game;
	PicchiaDuroCanvas c;

	@Before
	public void startGame() throws Exception
	{
		game = new Game();
		c = game.canvas;
	}

	@After
	public void stopGame()
	{
		game.stop();
	}
}
