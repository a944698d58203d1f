/*
 * Checks the main, pause, options and chooser menus by reading the active scene's items array
 * through reflection and pressing keys on the canvas. choose finds the index of a label and steps
 * down to it with -2 presses, so it relies on the page opening with its first item selected.
 * Settings that a test changes are put back in finally blocks or at its end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
	/**
	 * Reads the item labels of whatever scene is active, so the active scene must have an items
	 * field.
	 */
	private static int[] items() throws Exception {
		return (int[]) Game.get(Game.active(), "items");
	}

	/** Selects the item of this label on the page up now, with keys. */
	private static void choose(int label) throws Exception {
		int[] items = items();
		int index = 0;
		// A label that is not on the page runs the index past the end and throws
		// ArrayIndexOutOfBoundsException.
		while (items[index] != label) {
			index++;
		}
		for (int i = 0; i < index; i++) {
			Game.press(-2);
		}
		Game.press(-5);
	}

	@Test
	public void mapKeyNamesTheMenuActions() throws Exception {
		Game.start();
		// Each pair is a key code and the action mapKey returns for it: -6 maps like -5, -7 and -8
		// like -11, and -3 and '5' give 0.
		int[][] cases = {{-1, -1}, {-2, -2}, {-5, -5}, {-6, -5}, {-7, -11}, {-8, -11}, {-11, -11}, {-3, 0}, {'5', 0}};
		for (int[] c : cases) {
			assertEquals("key " + c[0], c[1], GameMenuScene.mapKey(c[0]));
		}
		// On a turned screen -4 maps to -1.
		DeviceInfo.setOrientation(1);
		assertEquals(-1, GameMenuScene.mapKey(-4));
		DeviceInfo.setOrientation(0);
	}

	@Test
	public void buyShowsOnlyInTrialAndDeluxeOnlyInTheFullVersion() throws Exception {
		Game.reset();
		// In trial mode the sixth item is 109 and 104 is absent; in the full version 104 is second
		// and opens the deluxe campaign.
		assertEquals(109, items()[5]);
		for (int item : items()) {
			assertFalse(item == 104);
		}
		DeviceInfo.setTrialMode(false);
		try {
			Game.canvas.resetMenu();
			assertEquals(104, items()[1]);
			choose(104);
			assertTrue(Game.active() instanceof DeluxeCampaignScene);
			assertSame(Game.active(), Game.canvas.getActiveCampaign());
			Game.press(-7);
			assertTrue(Game.active() instanceof MainMenuScene);
			// Leaving the deluxe campaign clears deluxeActive.
			assertFalse(GameMainCanvas.deluxeActive);
		} finally {
			// Trial mode is restored in finally, so a failed assertion does not carry the full
			// version into later tests.
			DeviceInfo.setTrialMode(true);
		}
		Game.canvas.resetMenu();
		for (int item : items()) {
			assertFalse(item == 104);
		}
	}

	@Test
	public void theChooserOffersInTrialOnlyTheLevelsTheTrialOpens() throws Exception {
		Game.reset();
		DeviceInfo.setCampaignStage(2);
		try {
			choose(105);
			// At stage 2 the trial chooser lists only 122 and 125, and 122 opens a scene with
			// count 2; in the full version 124 opens one with count 4.
			assertEquals("[122, 125]", Arrays.toString(items()));
			choose(122);
			assertEquals(2, Game.get(Game.active(), "count"));
			DeviceInfo.setTrialMode(false);
			Game.reset();
			choose(105);
			choose(124);
			assertEquals(4, Game.get(Game.active(), "count"));
		} finally {
			DeviceInfo.setTrialMode(true);
			Game.defaultSettings();
		}
	}

	@Test
	public void theMainPageReachesItsScreens() throws Exception {
		Game.reset();
		choose(103);
		assertTrue(Game.active() instanceof CampaignScene);
		Game.press(-7);
		assertTrue(Game.active() instanceof MainMenuScene);
		choose(105);
		assertEquals(122, items()[0]);
		choose(125);
		choose(108);
		// 108 shows text 4 first. The press after it opens a page starting with 117, and -7 from
		// there shows text 9 before the main page returns.
		Game.waitFor(() -> Game.text(4).equals(Game.message()));
		Game.press(-5);
		assertEquals(117, items()[0]);
		Game.press(-7);
		Game.waitFor(() -> Game.text(9).equals(Game.message()));
		Game.closeMessages();
		assertEquals(103, items()[0]);
		choose(106);
		assertTrue(Game.active() instanceof HelpScene);
	}

	@Test
	public void optionsStepTheirValuesAndSaveThem() throws Exception {
		Game.reset();
		choose(107);
		// After text 45 the options page comes up, and the key sequence leaves orientation 1,
		// control mode 2 and level 0.
		Game.waitFor(() -> Game.text(45).equals(Game.message()));
		Game.press(-5);
		assertEquals(118, items()[0]);
		Game.press(-2);
		Game.press(-5);
		Game.press(-5);
		Game.press(-2);
		Game.press(-5);
		Game.press(-1);
		Game.press(-1);
		Game.press(-5);
		assertEquals(1, DeviceInfo.getOrientation());
		assertEquals(2, DeviceInfo.getControlMode());
		assertEquals(0, DeviceInfo.getLevel());
		Game.defaultSettings();
		// Setting defaults in memory and then loading shows that the changes were saved; the final
		// save writes the defaults back for later tests.
		DeviceInfo.loadSettings();
		assertEquals(1, DeviceInfo.getOrientation());
		assertEquals(0, DeviceInfo.getLevel());
		Game.defaultSettings();
		DeviceInfo.saveSettings();
	}

	private static int[] screen() throws Exception {
		// The sleep gives the game thread time to paint into the offscreen buffer before its
		// pixels are copied.
		Thread.sleep(100);
		Image buffer = (Image) Game.get(Game.canvas, "offscreenBuffer");
		int[] rgb = new int[buffer.getWidth() * buffer.getHeight()];
		buffer.getRGB(rgb, 0, buffer.getWidth(), 0, 0, buffer.getWidth(), buffer.getHeight());
		return rgb;
	}

	@Test
	public void aTurnedScreenStillShowsWhatTheKeysDo() throws Exception {
		Game.reset();
		DeviceInfo.setOrientation(1);
		try {
			int[] before = screen();
			// On a turned screen -3 moves the selection to index 1, and the screen must change
			// with it.
			Game.press(-3);
			assertEquals(1, Game.get(Game.active(), "selected"));
			assertFalse(Arrays.equals(before, screen()));
			// Touch mode is switched on before the tap, and touched is cleared again in finally.
			DeviceInfo.onTouch();
			Game.canvas.showCampaignScene();
			screen();
			// the right soft key's corner, at the bottom right of the turned campaign screen
			Game.canvas.pointerPressed(5, Game.canvas.getHeight() - 5);
			assertTrue(Game.active() instanceof MainMenuScene);
		} finally {
			DeviceInfo.setOrientation(0);
			DeviceInfo.touched = false;
		}
	}

	/** From the main menu, the first career level, past the backstory. */
	private static GameplayScene startALevel() throws Exception {
		Game.reset();
		Game.canvas.showCampaignScene();
		DeviceInfo.setBackstoryShown();
		Game.press(-5);
		return (GameplayScene) Game.active();
	}

	@Test
	public void aSoftKeyInALevelOpensThePausePageWhoseItemsWork() throws Exception {
		GameplayScene level = startALevel();
		// -6 pauses with 100 as the first item and play state 25, and -7 resumes the same level at
		// 24.
		Game.press(-6);
		assertEquals(100, items()[0]);
		assertEquals(25, GameplayScene.getPlayState());
		Game.press(-7);
		assertSame(level, Game.active());
		assertEquals(24, GameplayScene.getPlayState());
		Game.press(-7);
		// 101 restarts as a new GameplayScene, and 102 goes back to the campaign with nothing
		// queued.
		choose(101);
		assertTrue(Game.active() instanceof GameplayScene);
		assertFalse(level == Game.active());
		Game.press(-6);
		choose(102);
		assertTrue(Game.active() instanceof CampaignScene);
		assertEquals(0, MessageManager.getQueuedCount());
	}

	@Test
	public void aFrameThatFailsLeavesTheFramesAfterItDrawn() throws Exception {
		GameplayScene level = startALevel();
		DeviceInfo.setOrientation(1);
		try {
			// a first pause on a turned screen, between its two steps: no scene buffer yet, so the frames fail
			Game.set(Game.canvas, "pauseShown", false);
			Game.set(Game.canvas, "sceneBuffer", null);
			// After the level is deactivated, showChallenge must still produce new pixels, which
			// shows that a later frame was drawn after the failing one.
			level.deactivate();
			int[] before = screen();
			Game.canvas.showChallenge();
			assertFalse(Arrays.equals(before, screen()));
		} finally {
			DeviceInfo.setOrientation(0);
		}
		// Picks 102 on the page now up, leaving the level before the next test.
		choose(102);
	}
}
