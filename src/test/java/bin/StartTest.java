package bin;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * The MIDlet starts, loads every image and sound behind the loading bar and shows the main menu.
 */
public class StartTest extends GameCase
{
	@Test
	public void startLoadsEveryImageAndSoundThenShowsTheMainMenu()
	{
		// one paint of the loading bar after each of the 78 images
		assertTrue(c.loadProgress >= 78);
		Image[][] packed = {c.mouth, c.hair, c.clothes, c.nose, c.glasses, c.eyes, c.ears,
				c.base, c.moustache, c.eyebrows};
		for (Image[] images : packed)
			for (int i = 1; i < images.length; i++)
				assertNotNull(images[i]);
		Object[] single = {c.cursImg, c.pugno, c.bottomBar, c.damTimeImg, c.lavagna, c.menuTopImg,
				c.bigBackgroundImage, c.splashScreenImage, c.logoImageTitle, c.pA, c.pB, c.pC, c.pD,
				c.pE, c.pF, c.pG, c.pH, c.pI, c.oriA, c.oriB, c.oriC, c.oriD, c.oriE, c.oriF,
				c.sndAhhh, c.sndSchiaffo, c.sndCarate, c.sndDitata, c.sndGola};
		for (Object o : single)
			assertNotNull(o);
		assertArrayEquals(PicchiaDuroCanvas.mainMenuEntries, c.menuItemLabels);
		assertEquals(2, c.screen);
	}

	@Test
	public void theGameGoesOnAfterAPauseAndResume() throws Exception
	{
		MIDletAccess access = MIDletBridge.getMIDletAccess(game.midlet);
		access.pauseApp();
		access.startApp();
		game.keys(Game.DOWN);
		assertEquals(1, c.menuCursor);
	}
}
