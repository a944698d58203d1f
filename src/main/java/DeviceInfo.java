/*
 * Keeps settings and campaign progress as static fields that any class reads and writes.
 * saveSettings writes the persisted fields to one record of the "settings" store, and loadSettings
 * reads them back in the same order. serverUrl, skipGc, depthTest, perspectiveCorrection and
 * touched live only in memory. Most setters leave saving to the caller, as CampaignScene.setStage
 * and the option items of MainMenuScene do, while setBackstoryShown, saveSmsToken, a newly made
 * activation key and an accepted code save at once.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * Device and player settings, kept in one record of one record store.
 */
public final class DeviceInfo {
	public static String serverUrl = null;
	public static boolean skipGc = false;
	public static boolean depthTest = true;
	public static boolean perspectiveCorrection = true;
	/** Set once the screen has been touched: menus then show and take the soft-key bar. */
	public static boolean touched = false;
	private static int orientation = 0;
	private static int controlMode = 0;
	private static int level = 2;
	private static int language = 0;
	private static boolean trial = true;
	private static boolean backstoryShown = false;
	private static int campaignStage = 0;
	private static int deluxeStage = 0;
	private static String smsToken = "";
	private static String activationKey = "";

	public static int getOrientation() {return orientation;}
	/**
	 * The modulo makes repeated increments cycle: orientation 3 plus 1 becomes 0.
	 */
	public static void setOrientation(int value) {orientation = value % 4;}
	public static int getControlMode() {return controlMode;}
	public static void setControlMode(int value) {controlMode = value % 3;}
	/** Detail level 0-2: tiles from 2, blending at 2. */
	public static int getLevel() {return level;}
	public static void setLevel(int value) {level = value % 3;}
	public static boolean supportsBlending() {return level == 2;}
	public static int getLanguage() {return language;}
	public static void setLanguage(int value) {language = value;}
	public static boolean isFullVersion() {return !trial;}
	public static boolean isUnlocked() {return !trial;}
	public static void setTrialMode(boolean value) {trial = value;}
	public static boolean isBackstoryShown() {return backstoryShown;}
	public static void setBackstoryShown() {backstoryShown = true; saveSettings();}
	public static int getCampaignStage() {return campaignStage;}
	public static void setCampaignStage(int value) {campaignStage = value;}
	public static int getDeluxeStage() {return deluxeStage;}
	public static void setDeluxeStage(int value) {deluxeStage = value;}
	public static void onTouch() {touched = true;}

	public static void saveSmsToken(String token) {
		smsToken = token;
		saveSettings();
	}

	/** Made once from KORa.rand and kept with the settings. */
	public static String getActivationKey() {
		if (activationKey.length() == 0) {
			// Masking keeps the random value non-negative and the modulo keeps it below 90000000,
			// so the key has eight digits: a masked value of 123 gives 10000123.
			activationKey = String.valueOf(10000000 + (KORa.rand.nextInt() & 0x7fffffff) % 90000000);
			saveSettings();
		}
		return activationKey;
	}

	/**
	 * The licence check: only the code that belongs to this device's activation key ends the
	 * trial.
	 */
	public static boolean verifyCode(String code) {
		String key = getActivationKey();
		long sum = 7;
		for (int i = 0; i < key.length(); i++) {
			// Each key digit, weighted by its position plus 3, is folded into a running sum
			// reduced modulo 999983.
			sum = (sum * 31 + (key.charAt(i) - '0') * (i + 3)) % 999983;
		}
		// The expected code is the decimal form of sum times 7 modulo 1000000, compared after
		// trimming; a null code is refused.
		if (code == null || !code.trim().equals(String.valueOf(sum * 7 % 1000000))) {
			return false;
		}
		trial = false;
		saveSettings();
		return true;
	}

	/** Called once the fonts are loaded: the soft-key labels and the message texts. */
	public static void onFontsLoaded() throws IOException {
		SoftKeyBar.leftLabel = GameUi.keyGlyph(130);
		SoftKeyBar.rightLabel = GameUi.keyGlyph(131);
		SoftKeyBar.deleteLabel = GameUi.keyGlyph(132);
		SoftKeyBar.clearLabel = GameUi.keyGlyph(133);
		MessageManager.load("/ui/msg.txt", GameUi.mainFont);
	}

	/** A length byte, then that many Latin-1 bytes. */
	public static String readString(DataInputStream in) throws IOException {
		// The length byte is read unsigned, so a string holds 0 to 255 bytes.
		byte[] b = new byte[in.readUnsignedByte()];
		in.readFully(b);
		return new String(b, "ISO-8859-1");
	}

	public static String readText(DataInputStream in) throws IOException {
		// This uses the DataInput modified UTF-8 format, with a two-byte length before the text.
		return in.readUTF();
	}

	public static void saveSettings() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(orientation);
			out.writeByte(controlMode);
			out.writeByte(level);
			out.writeBoolean(trial);
			out.writeBoolean(backstoryShown);
			out.writeByte(campaignStage);
			out.writeByte(deluxeStage);
			out.writeUTF(smsToken);
			out.writeUTF(activationKey);
			byte[] data = bytes.toByteArray();
			// The store is created if absent; the first save adds the record, which gets id 1 in a
			// new store, and later saves overwrite record 1.
			RecordStore store = RecordStore.openRecordStore("settings", true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			// A failed save is only printed; the in-memory values stay as they are.
			e.printStackTrace();
		}
	}

	public static void loadSettings() {
		try {
			RecordStore store = RecordStore.openRecordStore("settings", true);
			if (store.getNumRecords() > 0) {
				// Fields are read in exactly the order saveSettings writes them, so adding a field
				// needs matching changes in both methods.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				orientation = in.readByte();
				controlMode = in.readByte();
				level = in.readByte();
				trial = in.readBoolean();
				backstoryShown = in.readBoolean();
				// Stages are stored as one signed byte, so they come back unchanged only in 0 to
				// 127.
				campaignStage = in.readByte();
				deluxeStage = in.readByte();
				smsToken = in.readUTF();
				activationKey = in.readUTF();
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
