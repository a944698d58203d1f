/*
 * Tests the purchase paths that start at requestSmsPurchase and depend on the SMSC system
 * property. The three known numbers get a fixed SMS offer; any other number gets a code page
 * answered by the local PurchaseServer. Sent SMS are caught by redirecting System.out, because the
 * SMS connection stub prints them. The file also checks a wrong activation code, saving and
 * loading settings, and the two string formats DeviceInfo reads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PurchaseTest {
	private static final String SMSC = "wireless.messaging.sms.smsc";

	@Test
	public void eachOperatorGetsItsOfferAndTheCancelKeyReturnsToTheMenu() throws Exception {
		String[] operators = {"+421900", "+48600", "+420600"};
		// +421900 expects promoMessages row 1, +48600 row 2 and +420600 row 0.
		int[] offers = {1, 2, 0};
		for (int i = 0; i < operators.length; i++) {
			Game.reset();
			System.setProperty(SMSC, operators[i]);
			Game.canvas.requestSmsPurchase();
			assertEquals(GameUi.promoMessages[offers[i]][0], Game.message());
			Game.press(-5);
			// Confirming the offer brings up the waiting overlay (text 67), and key -7 cancels it,
			// clearing both smsPending and the overlay.
			Game.waitFor(MessageManager::hasOverlay);
			assertEquals(Game.text(67), Game.message());
			Game.press(-7);
			assertFalse((Boolean) Game.get(Game.canvas, "smsPending"));
			assertFalse(MessageManager.hasOverlay());
			assertTrue(Game.active() instanceof MainMenuScene);
		}
	}

	@Test
	public void theConfirmKeySendsTheSmsAndLeavesThePlayerInTrial() throws Exception {
		Game.reset();
		System.setProperty(SMSC, "+420600");
		Game.canvas.requestSmsPurchase();
		Game.press(-5);
		Game.waitFor(MessageManager::hasOverlay);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Only the press that sends is redirected, since the SMS stub prints there; finally
		// restores System.out even if the press throws.
		System.setOut(new PrintStream(printed, true));
		try {
			Game.press(-5);
		} finally {
			System.setOut(out);
		}
		String token = (String) Game.get(DeviceInfo.class, "smsToken");
		assertTrue(token.length() >= 3);
		// The printed line is "SMS address: text token", where the address and text come from
		// columns 1 and 2 of row 0 and the token, at least three characters long, comes from
		// DeviceInfo.
		assertTrue(printed.toString().contains("SMS " + GameUi.promoMessages[0][1] + ": " + GameUi.promoMessages[0][2] + " " + token));
		Game.waitFor(() -> Game.text(68).equals(Game.message()));
		assertTrue(MessageManager.hasOverlay());
		Game.press(-5);
		assertFalse((Boolean) Game.get(Game.canvas, "smsPending"));
		// Sending alone does not unlock the full version; the player stays in trial mode and
		// message 69 follows.
		assertFalse(DeviceInfo.isFullVersion());
		Game.waitFor(() -> Game.text(69).equals(Game.message()));
	}

	@Test
	public void anotherOperatorGetsThePurchaseCodePageAndTheServersAnswer() throws Exception {
		Game.reset();
		System.setProperty(SMSC, "+1555000");
		// start() caches its URL, so every test shares one server.
		DeviceInfo.serverUrl = PurchaseServer.start();
		Game.canvas.requestSmsPurchase();
		assertEquals(Game.text(66), Game.message());
		Game.press(-5);
		MainMenuScene menu = (MainMenuScene) Game.active();
		assertTrue(menu.field.isFocused());
		// With no answer set the server replies NO, which ends at message 15.
		Game.canvas.sendPurchaseCode("ABC");
		Game.waitFor(() -> Game.text(15).equals(Game.message()));
		Game.press(-5);
		// An OK answer shows the answer's text and sets up an SMS with its keyword. Resetting in
		// finally makes later requests get NO again.
		PurchaseServer.setAnswer("Pay by SMS", "7777", "KEYWORD", "T1");
		try {
			Game.canvas.sendPurchaseCode("ABC");
		} finally {
			PurchaseServer.setAnswer(null, null, null, null);
		}
		assertEquals("Pay by SMS", Game.message());
		assertTrue((Boolean) Game.get(Game.canvas, "smsPending"));
		assertEquals("KEYWORD", Game.get(Game.canvas, "smsKeyword"));
		// Without a server URL the same call still ends at message 15.
		DeviceInfo.serverUrl = null;
		Game.reset();
		Game.canvas.sendPurchaseCode("ABC");
		Game.waitFor(() -> Game.text(15).equals(Game.message()));
	}

	@Test
	public void aWrongActivationCodeLeavesTheTrialOn() throws Exception {
		Game.reset();
		Object menu = Game.active();
		// Both a wrong six-digit code and an empty code leave trial mode on and the menu active.
		Game.canvas.checkLoginCode("123456");
		Game.canvas.checkLoginCode("");
		assertFalse(DeviceInfo.isFullVersion());
		assertEquals(menu, Game.active());
		assertEquals("ACTIVATION KEY: " + DeviceInfo.getActivationKey(), GameUi.mainFont.decode(GameUi.keyGlyph(10000)));
	}

	@Test
	public void settingsSurviveASaveAndLoad() throws Exception {
		// Values other than the defaults are saved, overwritten by defaultSettings and then loaded
		// back. The last two lines store the defaults so these values don't carry into later
		// tests.
		Game.start();
		DeviceInfo.setOrientation(1);
		DeviceInfo.setLevel(1);
		DeviceInfo.setCampaignStage(3);
		String key = DeviceInfo.getActivationKey();
		DeviceInfo.saveSettings();
		Game.defaultSettings();
		DeviceInfo.loadSettings();
		assertEquals(1, DeviceInfo.getOrientation());
		assertEquals(1, DeviceInfo.getLevel());
		assertEquals(3, DeviceInfo.getCampaignStage());
		assertEquals(key, DeviceInfo.getActivationKey());
		Game.defaultSettings();
		DeviceInfo.saveSettings();
	}

	@Test
	public void readStringTakesALengthByteAndLatin1AndReadTextTakesUtf() throws Exception {
		// The bytes are: length 2 then "OK"; length 1 then 0xE9, which is é in Latin-1; then a
		// big-endian UTF length of 3 covering 0xC3 0xA9 (é) and '!'. The final -1 shows each
		// reader took exactly its own bytes.
		byte[] data = {2, 'O', 'K', 1, (byte) 0xe9, 0, 3, (byte) 0xc3, (byte) 0xa9, '!'};
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		assertEquals("OK", DeviceInfo.readString(in));
		assertEquals("\u00e9", DeviceInfo.readString(in));
		assertEquals("\u00e9!", DeviceInfo.readText(in));
		assertEquals(-1, in.read());
	}
}
