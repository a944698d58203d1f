/*
 * Checks the message queue and overlay through the Game helper. Each test resets the game, shows
 * or queues messages by text number, feeds key and pointer events to the canvas, and then reads
 * what is drawn and the active scene's 'selected' field, so any input that gets past a message
 * shows up there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageTest {
	@Test
	public void queuedMessagesShowInOrderAndKeysCloseThemNotTheMenu() throws Exception {
		Game.reset();
		Object menu = Game.active();
		MessageManager.queueMessage(0);
		MessageManager.queueMessage(1);
		Game.waitFor(MessageManager::isShowing);
		assertEquals(Game.text(0), Game.message());
		// A key release and a drag must neither close the first message nor reach the menu; only
		// pressing -5 moves on to the next message.
		Game.canvas.keyReleased(-2);
		Game.canvas.pointerDragged(50, 50);
		assertEquals(Game.text(0), Game.message());
		Game.press(-5);
		Game.waitFor(() -> Game.text(1).equals(Game.message()));
		assertEquals(1, MessageManager.getQueuedCount());
		// The pointer release closes the last message and empties the queue, and selection 0 shows
		// the menu got none of the input.
		Game.canvas.pointerReleased(10, 10);
		assertNull(Game.message());
		assertEquals(0, MessageManager.getQueuedCount());
		assertSame(menu, Game.active());
		assertEquals(0, Game.get(menu, "selected"));
	}

	@Test
	public void aPassiveNoticeStaysDrawnWhileKeysPassItUntilBlockingEnds() throws Exception {
		Game.reset();
		MessageManager.setBlocking(true);
		MessageManager.showMessage(67);
		// Once blocking and not dismissable, the notice stays drawn as an overlay but is not
		// counted as showing, so key -2 reaches the scene and sets its selection to 1.
		MessageManager.setDismissable(false);
		assertFalse(MessageManager.isShowing());
		assertTrue(MessageManager.hasOverlay());
		Game.press(-2);
		assertEquals(1, Game.get(Game.active(), "selected"));
		assertEquals(Game.text(67), Game.message());
		MessageManager.setBlocking(false);
		assertNull(Game.message());
		MessageManager.showMessage(68);
		assertTrue(MessageManager.isShowing());
		assertFalse((Boolean) Game.get(MessageManager.class, "blocking"));
	}

	@Test
	public void resumingTheMidletShowsTheLastClosedMessageAgain() throws Exception {
		Game.reset();
		MessageManager.showMessage(45);
		Game.press(-5);
		assertNull(Game.message());
		((KORa) KORa.self).startApp();
		assertEquals(Game.text(45), Game.message());
		assertTrue((Boolean) Game.get(MessageManager.class, "blocking"));
	}
}
