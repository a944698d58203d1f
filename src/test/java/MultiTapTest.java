/*
 * Drives the multi-tap field on the purchase-code page with timed key presses. field() reaches
 * that page and checks that the field has focus. type() leaves 30 ms between presses, so repeats
 * count as taps on one letter, while a longer pause lets a letter commit. The tests cover letter
 * cycling, the commit delay, deleting and clearing with '*', the length limit, and text entered
 * through a platform TextBox.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class MultiTapTest {
	/** The SMS options page of another operator, its field focused and empty. */
	private static MultiTapTextField field() throws Exception {
		Game.reset();
		// PurchaseTest gives fixed offers to three other SMSC numbers; this one leads instead to
		// the page with the code field.
		System.setProperty("wireless.messaging.sms.smsc", "+1555000");
		Game.canvas.requestSmsPurchase();
		Game.press(-5);
		MultiTapTextField field = ((MainMenuScene) Game.active()).field;
		assertTrue(field.isFocused());
		return field;
	}

	/** Presses and releases each key, as quickly as a person would. */
	private static void type(int... keys) throws Exception {
		for (int key : keys) {
			Game.press(key);
			Thread.sleep(30);
		}
	}

	@Test
	public void tappingAKeyCyclesItsLettersAndAnotherKeyCommits() throws Exception {
		MultiTapTextField field = field();
		// Three taps of '2' reach C, and key -1 commits it and takes the focus off the field.
		type('2', '2', '2', -1);
		assertEquals("C", field.getTrimmedText());
		assertFalse(field.isFocused());
		field.setFocused(true);
		// '3' right after '2' commits A without waiting, and D follows, so the field reads C, A,
		// D.
		type('2', '3', -1);
		assertEquals("CAD", field.getTrimmedText());
	}

	@Test
	public void aLetterLeft700msIsCommitted() throws Exception {
		MultiTapTextField field = field();
		type('2');
		// After 800 ms the A is already committed, so the next '2' starts a new A instead of
		// turning it into B.
		Thread.sleep(800);
		type('2', -6);
		assertEquals("AA", field.getTrimmedText());
	}

	@Test
	public void starDeletesAndHeldForASecondClears() throws Exception {
		MultiTapTextField field = field();
		// 2, 3 and 4 give A, D and G, and with '#' also pressed a single '*' leaves AD.
		type('2', '3', '4', '#');
		assertEquals(SoftKeyBar.deleteLabel, SoftKeyBar.getInstance().right);
		type('*');
		assertEquals("AD", field.getTrimmedText());
		// Two presses 1.1 s apart, with no release between them, act as a held '*', which clears
		// all the text.
		Game.canvas.keyPressed('*');
		Thread.sleep(1100);
		Game.canvas.keyPressed('*');
		Game.canvas.keyReleased('*');
		assertEquals("", field.getTrimmedText());
		// On an empty field the right soft key carries the clear label instead of delete.
		type('*');
		assertEquals(SoftKeyBar.clearLabel, SoftKeyBar.getInstance().right);
	}

	@Test
	public void theTextStopsAt51Characters() throws Exception {
		MultiTapTextField field = field();
		// Sixty presses are fed, but only 51 characters are kept.
		for (int i = 0; i < 60; i++) {
			type('x');
		}
		assertEquals(51, field.getTrimmedText().length());
	}

	@Test
	public void aTapOpensTheTextBoxWhoseOkFillsTheField() throws Exception {
		MultiTapTextField field = field();
		// The field has a position only after layout, so the tap waits until y is above 0.
		Game.waitFor(() -> field.y > 0);
		Game.canvas.pointerPressed(field.x + 5, field.y + 5);
		Game.waitFor(() -> Display.getDisplay(KORa.self).getCurrent() instanceof TextBox);
		TextBox box = (TextBox) Display.getDisplay(KORa.self).getCurrent();
		box.setString("CODE42");
		((KORa) KORa.self).commandAction((javax.microedition.lcdui.Command) Game.get(KORa.self, "okCommand"), box);
		Game.waitFor(() -> Display.getDisplay(KORa.self).getCurrent() == Game.canvas);
		Game.waitFor(() -> "CODE42".equals(field.getTrimmedText()));
	}
}
