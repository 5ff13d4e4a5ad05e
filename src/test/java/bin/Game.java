package bin;

import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator's headless mode, with memory record stores, and drives it as
 * the device does: key codes go through the emulator's event queue to keyPressed.
 */
class Game
{
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, CLEAR = -8;
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
	/** The keys 1, 2 and 3, one for each target column. */
	static final int[] NUMBER_KEYS = {Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3};

	final PicchiaDuroMIDlet midlet;
	PicchiaDuroCanvas canvas;

	/** Starts a new emulator and MIDlet and waits for the main menu. */
	Game() throws Exception
	{
		MIDlet before = MIDletBridge.getCurrentMIDlet();
		Headless.main(new String[] {"--appclassloader", "system", "bin.PicchiaDuroMIDlet"});
		waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof PicchiaDuroMIDlet
				&& MIDletBridge.getCurrentMIDlet() != before);
		midlet = (PicchiaDuroMIDlet) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.game;
		waitFor(() -> canvas.screen == 2);
	}

	/** Puts a key press on the device's event queue. */
	void press(int code)
	{
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(code);
	}

	/** Presses each key in turn, and returns once they and the paints they asked for are done. */
	void keys(int... codes) throws Exception
	{
		for (int code : codes)
			press(code);
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(handled::countDown);
		if (!handled.await(10, TimeUnit.SECONDS))
			fail("keys not handled");
		canvas.serviceRepaints();
	}

	/** From the main menu: Новая игра, Случайный персонаж, start. */
	void play() throws Exception
	{
		keys(FIRE, FIRE, LEFT_SOFT);
	}

	/** From the main menu: Новая игра, Создать, save in slot 4, start from its preview. */
	void playSaved() throws Exception
	{
		keys(FIRE, DOWN, FIRE, LEFT_SOFT, DOWN, DOWN, DOWN, FIRE, RIGHT_SOFT);
	}

	/**
	 * Waits for a target and presses the key of its column, again until a hit lands, then waits
	 * for the hit animation to end.
	 */
	void hit(int[] keysByColumn) throws Exception
	{
		int before = canvas.damage;
		for (long end = System.currentTimeMillis() + 20000; canvas.damage == before; Thread.sleep(2))
		{
			int column = canvas.aBecca;
			if (canvas.hittingBoolean && column > 0)
				keys(keysByColumn[column - 1]);
			if (System.currentTimeMillis() > end)
				fail("no hit");
		}
		waitFor(() -> canvas.screen != 32 && canvas.screen != 33);
	}

	/**
	 * Waits for the win (34) or lost (35) screen to be shown, then for the run loop to pause: it
	 * sets inputActive again just after the paint of that screen has set it.
	 */
	void waitForResult(int screen) throws InterruptedException
	{
		waitFor(() -> canvas.screen == screen && canvas.inputActive);
		Thread.sleep(100);
	}

	/** Lets the level be lost at time 200 with 45 damage, and returns the score it shows. */
	int lose() throws InterruptedException
	{
		canvas.damage = 45;
		canvas.etemp = 198;
		waitForResult(35);
		return canvas.score;
	}

	/** Polls until the condition holds, failing after 20 seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(2))
			if (System.currentTimeMillis() > end)
				fail("timed out");
	}

	/**
	 * Quits the game and starts it again on the same record stores: a new canvas is built, made
	 * current and run by the MIDlet, and the main menu is awaited.
	 */
	void restart() throws Exception
	{
		stop();
		midlet.game = canvas = new PicchiaDuroCanvas(midlet.disp, midlet);
		midlet.thread = new Thread(canvas);
		midlet.startApp();
		waitFor(() -> canvas.screen == 2);
	}

	/** Ends the game's run loop. */
	void stop()
	{
		canvas.running = false;
	}
}
