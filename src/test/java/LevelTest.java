/*
 * Drives the campaign, chooser, training and final levels through the running game with key
 * presses and reflection. Each test checks which scene is active, which messages come up and how
 * the campaign stage changes. The game and DeviceInfo are shared by every test in the JVM, so
 * several tests set the campaign stage back to 0 at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {
	/** Holds UP until the level in play ends. */
	private static void runToTheEnd() throws Exception {
		// Keeps the level so the wait can tell when a different, non-null scene has taken over; UP
		// is released only after that, so it stays held for the whole run.
		Object level = Game.active();
		Game.canvas.keyPressed(-1);
		Game.waitFor(() -> Game.active() != level && Game.active() != null);
		Game.canvas.keyReleased(-1);
	}

	private static CampaignScene campaign() throws Exception {
		// Resets to the main menu first, so the campaign opens with no message queued.
		Game.reset();
		Game.canvas.showCampaignScene();
		return (CampaignScene) Game.active();
	}

	@Test
	public void theFirstLevelEnteredShowsTheBackstoryOnceThenLoadsAndIsWonWithItsReward() throws Exception {
		CampaignScene campaign = campaign();
		// The flag is cleared by reflection so that the backstory plays again even if an earlier
		// test already showed it.
		Game.set(DeviceInfo.class, "backstoryShown", false);
		DeviceInfo.setCampaignStage(1);
		campaign.selected = 1;
		Game.press(-5);
		// One press queues eight messages at once, and the campaign stays active until all of them
		// are closed.
		assertEquals(8, MessageManager.getQueuedCount());
		Game.waitFor(MessageManager::isShowing);
		assertEquals(Game.text(33), Game.message());
		assertSame(campaign, Game.active());
		Game.closeMessages();
		Game.waitFor(() -> Game.active() instanceof GameplayScene);
		assertEquals(0, GameMainCanvas.loadingProgress);
		runToTheEnd();
		assertSame(campaign, Game.active());
		assertEquals(2, DeviceInfo.getCampaignStage());
		// The reward message comes up after the level ends and carries a Tile model, so it is full
		// screen.
		Game.waitFor(() -> Game.text(47).equals(Game.message()));
		assertTrue(MessageManager.isFullScreen());
		assertTrue(((Object[]) Game.get(MessageManager.class, "current"))[1] instanceof Tile);
		assertTrue(DeviceInfo.isBackstoryShown());
		DeviceInfo.setCampaignStage(0);
	}

	@Test
	public void applyResultWeighsTheTimeTheStageAndTheReward() throws Exception {
		Game.start();
		CampaignScene campaign = new CampaignScene(Game.canvas, "/campaign/campaign");
		GameplayScene run = new GameplayScene(Game.canvas);
		DeviceInfo.setCampaignStage(1);
		campaign.selected = 1;
		run.time = 26;
		// With stage 1 and level 1 selected, time 26 gives 78 and keeps the stage, while time 25
		// gives -1 and moves the stage to 2; after that the same run gives 77 and the stage stays.
		assertEquals(78, campaign.applyResult(run));
		assertEquals(1, DeviceInfo.getCampaignStage());
		run.time = 25;
		assertEquals(-1, campaign.applyResult(run));
		assertEquals(2, DeviceInfo.getCampaignStage());
		assertEquals(77, campaign.applyResult(run));
		assertEquals(2, DeviceInfo.getCampaignStage());
		campaign.selected = 0;
		run.time = 20;
		// A level below the reached stage gives 77 at time 20 as well.
		assertEquals(77, campaign.applyResult(run));
		DeviceInfo.setCampaignStage(0);
	}

	@Test
	public void levelsPastTheStageAreLockedAndTheTrialStopsAfterTheSecond() throws Exception {
		CampaignScene campaign = campaign();
		DeviceInfo.setCampaignStage(1);
		// Level 2 lies past stage 1, so the press leaves the campaign up and shows a message; the
		// next press is made while that message is up.
		campaign.selected = 2;
		Game.press(-5);
		assertSame(campaign, Game.active());
		Game.waitFor(() -> Game.text(76).equals(Game.message()));
		Game.press(-5);
		// At stage 4 the same press goes to the main menu with another message, because the trial
		// stops there.
		DeviceInfo.setCampaignStage(4);
		Game.press(-5);
		assertTrue(Game.active() instanceof MainMenuScene);
		Game.waitFor(() -> Game.text(26).equals(Game.message()));
		DeviceInfo.setCampaignStage(0);
	}

	@Test
	public void everySceneTypeOpensItsClass() throws Exception {
		// The index of each class in this array is the sceneType value for which changeScene must
		// create that class.
		Class<?>[] types = {FirstVariantScene.class, GameplayScene.class, ThirdVariantScene.class, FourthVariantScene.class,
				FifthVariantScene.class, SixthVariantScene.class, SeventhVariantScene.class};
		Game.start();
		DeviceInfo.setBackstoryShown();
		for (int type = 0; type < types.length; type++) {
			// Each pass reopens the campaign, because reloadScenePending returns to it.
			campaign().selected = 1;
			GameplayScene.sceneType = type;
			Game.canvas.changeScene();
			assertEquals(types[type], Game.active().getClass());
			assertEquals(24, GameplayScene.getPlayState());
			Game.canvas.reloadScenePending();
			assertTrue(Game.active() instanceof CampaignScene);
		}
	}

	@Test
	public void theLastLevelWonStartsTheFinalRunWhichRestartsAndEndsInTheMainMenu() throws Exception {
		CampaignScene campaign = campaign();
		GameplayScene run = new GameplayScene(Game.canvas);
		DeviceInfo.setCampaignStage(4);
		campaign.selected = 4;
		// Winning at the last stage with level 4 selected gives 77, and the next campaign update
		// switches to the final scene.
		assertEquals(77, campaign.applyResult(run));
		campaign.update(0);
		FinalScene last = (FinalScene) Game.active();
		assertEquals(8, last.cells.length);
		// UP is pressed and never released here; -6 leaves the final run for the main menu, and -2
		// then -5 come back to the same scene with its position near 0.
		Game.canvas.keyPressed(-1);
		Game.waitFor(() -> last.position > 1);
		Game.press(-6);
		assertTrue(Game.active() instanceof MainMenuScene);
		Game.press(-2);
		Game.press(-5);
		assertSame(last, Game.active());
		assertEquals(0, last.position, 0.5);
		runToTheEnd();
		assertTrue(Game.active() instanceof MainMenuScene);
		// The final run ends on the main menu with 103 as its first item and no scene load still
		// running.
		assertEquals(103, ((int[]) Game.get(Game.active(), "items"))[0]);
		assertFalse((Boolean) Game.get(Game.canvas, "loadingScene"));
		DeviceInfo.setCampaignStage(0);
	}

	@Test
	public void trainingShowsItsHelpOnceAndNotAfterRestart() throws Exception {
		Game.reset();
		Game.canvas.createHelpScene();
		assertTrue(Game.active() instanceof HelpScene);
		// The help level queues three messages. After they are closed, -7 and then -2 and -5
		// restart it, and the sleep gives any help message time to queue before the check that
		// none did.
		assertEquals(3, MessageManager.getQueuedCount());
		Game.closeMessages();
		Game.press(-7);
		Game.press(-2);
		Game.press(-5);
		assertTrue(Game.active() instanceof HelpScene);
		Thread.sleep(50);
		assertEquals(0, MessageManager.getQueuedCount());
		runToTheEnd();
		assertTrue(Game.active() instanceof MainMenuScene);
	}

	@Test
	public void theChooserPicksAReachedLevelAndShowsItsTime() throws Exception {
		Game.reset();
		DeviceInfo.setCampaignStage(1);
		ChooserScene.mode = 0;
		Game.canvas.createChooserScene();
		ChooserScene chooser = (ChooserScene) Game.active();
		assertSame(chooser, ChooserScene.current);
		// With mode 0 and stage 1, two -4 presses leave 6 cells and a third gives 8.
		Game.press(-4);
		Game.press(-4);
		assertEquals(6, chooser.cells.length);
		Game.press(-4);
		assertEquals(8, chooser.cells.length);
		Game.press(-5);
		runToTheEnd();
		// A chooser run ends with a message starting "TIME " and a page whose first item is 122.
		assertTrue(Game.message().startsWith("TIME "));
		assertEquals(122, ((int[]) Game.get(Game.active(), "items"))[0]);
		DeviceInfo.setCampaignStage(0);
	}

	@Test
	public void aLongFrameOrHidingTheMidletPausesTheLevel() throws Exception {
		campaign().selected = 0;
		DeviceInfo.setBackstoryShown();
		Game.press(-5);
		Object level = Game.active();
		// Hiding the midlet sets play state 25, and a -5 press resumes the same level at 24.
		Game.canvas.hideNotify();
		assertEquals(25, GameplayScene.getPlayState());
		Game.press(-5);
		assertSame(level, Game.active());
		assertEquals(24, GameplayScene.getPlayState());
		FrameTimer timer = (FrameTimer) Game.get(Game.canvas, "frameTimer");
		// Backdating the frame timer's last tick by 3 seconds makes the next frame look long,
		// which opens the pause menu.
		Game.set(timer, "lastTickMs", System.currentTimeMillis() - 3000);
		Game.waitFor(() -> Game.active() instanceof GameMenuScene);
		assertEquals(25, GameplayScene.getPlayState());
		// Two -2 presses and then -5 pick the third pause item, which leads back to the campaign.
		Game.press(-2);
		Game.press(-2);
		Game.press(-5);
		assertTrue(Game.active() instanceof CampaignScene);
	}
}
