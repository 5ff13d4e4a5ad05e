package bin;

import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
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

	/** Presses each key in turn, and returns once the event queue has handled them. */
	void keys(int... codes) throws Exception
	{
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		for (int code : codes)
			display.keyPressed(code);
		CountDownLatch handled = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(handled::countDown);
		if (!handled.await(10, TimeUnit.SECONDS))
			fail("keys not handled");
	}

	/** Polls until the condition holds, failing after 20 seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(5))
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
