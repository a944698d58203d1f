/*
 * Checks a first trial start: two startup messages are queued with text 0 first, the main menu is
 * active, the canvas is on the MIDlet's display, and the full version stays locked.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {
	@Test
	public void trialStartShowsTheStartupMessagesOverTheStartupPage() throws Exception {
		GameMainCanvas canvas = Game.start();
		assertEquals(2, Game.startupQueued);
		assertEquals(Game.text(0), Game.startupText);
		assertTrue(Game.active() instanceof MainMenuScene);
		assertSame(canvas, Display.getDisplay(KORa.self).getCurrent());
		assertFalse(DeviceInfo.isFullVersion());
	}
}
