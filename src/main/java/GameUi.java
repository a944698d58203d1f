/*
 * Static helpers for a canvas-based game front end: they load bitmap and sprite fonts and the
 * localized string bundle, turn device key codes into internal key and action codes with display
 * labels, send SMS text messages, and rotate, mirror or gradient-fill images. setScreenSize should
 * run before loadResources, and loadResources before the key, label and string helpers, because
 * loadResources stores the Canvas and fills the fonts, key glyphs, key layout and string bundle
 * that keyLabel, keyGlyph, mapGameAction and setString read. Key input goes through toGameKey or
 * mapGameAction, and action codes pass through remapDirection so that arrows follow the screen
 * orientation reported by DeviceInfo. All state is static, so there is one copy of it per
 * application.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public abstract class GameUi
{
	/**
	 * One zero-size box shared by every caller through this static reference.
	 */
	public static FloatBox emptyBounds = new FloatBox(0,0,0,0);
	public static BitmapFont
		mainFont = null, gameFont = null, hudFont = null,
		digitFont = null, highlightFont = null, smallNumFont = null, altDigitFont = null;
	/**
	 * Base added by setString to each caller index before writing into the string bundle.
	 */
	public static int stringOffset = 244;
	public static BitmapFont
		infoFont = null, itemFont = null, greenFont = null, redFont = null,
		listSprite = null, labelFont = null, menuFont = null, menuLabelFont = null,
		altMenuFont = null, altMenuLabelFont = null, menuGreenFont = null;
	private static BitmapFont narrowFont = null;
	public static BitmapFont bottomFont = null;
	private static String lgFontPath = "/fonts/lg";
	private static String lrFontPath = "/fonts/lr";
	private static String fontTablePath = "/fonts/font.tab";
	private static String fontPath = "/fonts/font";
	private static String smallTablePath = "/fonts/s.tab";
	private static String smallFontPath = "/fonts/s";
	private static String infoTablePath = "/fonts/in.tab";
	private static String itemTablePath = "/fonts/it.tab";
	private static String digitFontPath = "/fonts/n0";
	private static String digit2FontPath = "/fonts/n2";
	private static String listFontPath = "/fonts/ln";
	private static String infoFontPath = "/fonts/in";
	private static String itemFontPath = "/fonts/it";
	private static String smallNumFontPath = "/fonts/sn";
	private static String digit3FontPath = "/fonts/n3";
	private static String labelFontPath = "/fonts/la";
	private static String blackFontPath = "/fonts/black";
	public static int dimLevel = 230;
	public static int fullLevel = 255;
	public static BitmapFont blackFont = null;
	public static int stepCount = 3;
	private static TextBundle localizedStrings = null;
	/**
	 * Set by loadResources: -1 when no probe matched, otherwise 0, 1 or 2. toGameKey, isDialKey
	 * and mapGameAction choose their tables from it.
	 */
	private static int keyLayout = 0;
	public static final String splashImages[] = {
		"/images/be.png",
		"/images/bf.png",
	};
	public static String iconImagePath = "/images/i.png";
	private static Canvas canvas = null;
	private static String uiTextPaths[] = {
		"/ui/ui.txt",
	};
	public static int screenWidth = 0, screenHeight = 0;
	public static int textureUnits = 1;
	/**
	 * One encoded glyph string per keypad symbol, in the order 0 to 9, then # and *. The
	 * single-zero entries are placeholders until loadResources encodes them with mainFont.
	 */
	private static byte keyGlyphs[][] = {{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0},{0}};
	// per language: offer text, SMS number, SMS body
	public static String promoMessages[][] = {
		{"Pokud chces ziskat plnou verzi hry, posli SMS ve tvaru HRAJ KORA na telefonni cislo 9079950. Sluzbu technicky zajistuje Axima spol. s r.o., cena SMS je 50,- Kc vc. DPH, infolinka prsms@axima-brno.cz.",
			"9079909", "HRAJ 92629"},
		{"Ak chces plnu verziu, odosli sms v tvare EPAY KORA na tel. cislo 7604, cena sms je \u00bc1.593 (48 SKK) s DPH. Sluzbu zabezpecuju sms-platby.eu. Reklamacie uplatni na e-mailovej adrese SUPPORT@STUDIO.EXAMPLE.",
			"7604", "EPAY KORA"},
		{"Jesli chcialbys pelna wersje gry, wyslij SMS o tresci EPAY KORA na numer telefonu 7955. Koszt SMSa wynosi 9 zl (10,98 zl z VAT). Dostawca uslugi SMS jest firma sms-platby.eu. Reklamacje: support@studio.example, poniedzialek-piatek, od 9:00-17:00.",
			"7955", "EPAY KORA"},
	};
	/**
	 * Steps run in a fixed order inside one try. Fonts come first, because the key glyphs and the
	 * string bundle are encoded with mainFont; then key layout detection; then the language and
	 * its strings; and DeviceInfo.onFontsLoaded last. An IOException from any resource stops the
	 * rest, so later fonts stay null and the error is only printed.
	 */
	public static void loadResources(Canvas nCanvas) {
		try {
			// Stored first so that keyLabel and mapGameAction can later ask the platform for key
			// names and game actions.
			canvas = nCanvas;
			FontTable fontTable;
			fontTable = new FontTable(fontTablePath);
			mainFont = new BitmapFont(fontPath, fontTable, -2, 15);mainFont.prepare();
			blackFont = new BitmapFont(blackFontPath, fontTable, -2);
			// screenWidth comes from setScreenSize; if that has not run yet it is 0, and the
			// smaller gameFont is chosen.
			if (screenWidth <= 400) {
				gameFont = mainFont;
			} else {
				gameFont = new BitmapFont(fontPath + "2", fontTable, -2, 25);
				new BitmapFont(fontPath + "3", fontTable, -2, 25);
			}
			menuFont = new BitmapFont("/fonts/sm", fontTable, 1, 15);
			menuLabelFont = new BitmapFont("/fonts/sml", fontTable, 1, 15);
			altMenuFont = new BitmapFont("/fonts/sm2", fontTable, -2, 15);
			altMenuLabelFont = new BitmapFont("/fonts/sml2", fontTable, -2, 15);
			menuGreenFont = new BitmapFont("/fonts/smg", fontTable, -2, 15);
			labelFont = new BitmapFont(labelFontPath, fontTable, -1);
			digitFont = new SpriteFont(digitFontPath, 7, 7, 7);
			// Built from digitFont and then tinted, so the digit sprites serve in two colours.
			highlightFont = new SpriteFont((SpriteFont)digitFont);
			highlightFont.setColor(0xffffa0a0, true);
			new SpriteFont(digit3FontPath, 14, 13, 9);
			altDigitFont = new SpriteFont(digit2FontPath, 6, 11, 8);
			// Each FontTable replaces the previous one, so every font uses the table loaded most
			// recently above it.
			fontTable = new FontTable(infoTablePath);
			infoFont = new BitmapFont(infoFontPath, fontTable, 0);
			infoFont.setSpacing(2);
			// The red and green variants are built from infoFont after its spacing is set, then
			// recoloured.
			redFont = new BitmapFont(infoFont);
			greenFont = new BitmapFont(infoFont);
			redFont.setColor(0xffff0000, true);
			greenFont.setColor(0xff00ff00, true);
			listSprite = new SpriteFont(
				listFontPath,
				12, 11, 8
			);
			fontTable = new FontTable(smallTablePath);
			hudFont = new BitmapFont(smallFontPath, fontTable, 0);
			fontTable = new FontTable(itemTablePath);
			itemFont = new BitmapFont(itemFontPath, fontTable, 0);
			smallNumFont = new BitmapFont(smallNumFontPath, fontTable, 0);
			fontTable = new FontTable(lgFontPath+".tab");
			if (nCanvas.getWidth() > 200) {
				new BitmapFont(lgFontPath, fontTable, -12);
			} else {
				new BitmapFont(lgFontPath + "s", fontTable, -6);
			}
			fontTable = new FontTable(lrFontPath + ".tab");
			// Above 200 pixels wide, narrowFont gets the full-size lr font and bottomFont its s
			// variant; otherwise both fields point to the same s font.
			if (nCanvas.getWidth() > 200) {
				narrowFont = new BitmapFont(lrFontPath, fontTable, -12);
				bottomFont = new BitmapFont(lrFontPath + "s", fontTable, -6);
			} else {
				bottomFont = narrowFont = new BitmapFont(lrFontPath + "s", fontTable, -6);
			}
			// Prebuilt glyph strings that keyGlyph returns for codes -3000 to -3011.
			keyGlyphs[0] = mainFont.encode("0");
			keyGlyphs[1] = mainFont.encode("1");
			keyGlyphs[2] = mainFont.encode("2");
			keyGlyphs[3] = mainFont.encode("3");
			keyGlyphs[4] = mainFont.encode("4");
			keyGlyphs[5] = mainFont.encode("5");
			keyGlyphs[6] = mainFont.encode("6");
			keyGlyphs[7] = mainFont.encode("7");
			keyGlyphs[8] = mainFont.encode("8");
			keyGlyphs[9] = mainFont.encode("9");
			keyGlyphs[10] = mainFont.encode("#");
			keyGlyphs[11] = mainFont.encode("*");
			// detect the device key layout from the game actions of its special key codes
			boolean matched = true;
			// Three probes run in turn, each asking the platform which game action a set of key
			// codes yields; any mismatch or IllegalArgumentException fails that probe. A later
			// match overrides an earlier one, so if several pass, layout 1 wins, and -1 stays when
			// none pass.
			keyLayout = -1;
			try {if (!(nCanvas.getGameAction(-5) == Canvas.FIRE &&
				nCanvas.getGameAction(-1) == Canvas.UP &&
				nCanvas.getGameAction(-2) == Canvas.DOWN &&
				nCanvas.getGameAction(-3) == Canvas.LEFT &&
				nCanvas.getGameAction(-4) == Canvas.RIGHT)) {matched = false;}} catch (IllegalArgumentException e1) {matched = false;}
			if (matched) keyLayout = 0;
			matched = true;try {if (!(nCanvas.getGameAction(-20) == Canvas.FIRE &&
				nCanvas.getGameAction(-1) == Canvas.UP &&
				nCanvas.getGameAction(-6) == Canvas.DOWN &&
				nCanvas.getGameAction(-2) == Canvas.LEFT &&
				nCanvas.getGameAction(-5) == Canvas.RIGHT)) {matched = false;}} catch (IllegalArgumentException e2) {matched = false;}
			if (matched) keyLayout = 2;
			matched = true;try {if (!(nCanvas.getGameAction(-26) == Canvas.FIRE &&
				nCanvas.getGameAction(-59) == Canvas.UP &&
				nCanvas.getGameAction(-60) == Canvas.DOWN &&
				nCanvas.getGameAction(-61) == Canvas.LEFT &&
				nCanvas.getGameAction(-62) == Canvas.RIGHT)) {matched = false;}} catch (IllegalArgumentException e3) {matched = false;}
			if (matched) keyLayout = 1;
			// The current language is written back before it is used to index uiTextPaths.
			DeviceInfo.setLanguage(DeviceInfo.getLanguage());
			// The first call builds the bundle; later calls reload it in place, so a language
			// change keeps the same TextBundle object.
			if (localizedStrings == null) {
				String path = uiTextPaths[DeviceInfo.getLanguage()];
				canvas.getWidth();
				localizedStrings = new TextBundle(path, mainFont);
			} else
				localizedStrings.load(uiTextPaths[DeviceInfo.getLanguage()], mainFont);
			DeviceInfo.onFontsLoaded();
		} catch (IOException e) {e.printStackTrace();}
	}
	public static boolean sendSms(String to, String body) {
		System.out.println(to + ": " + body);
		String address = "sms://" + to;
		MessageConnection c = null;
		try {
			c = (MessageConnection)Connector.open(address);
			TextMessage s = (TextMessage)c.newMessage("text");
			s.setPayloadText(body);
			c.send(s);
			c.close();
		} catch (Exception e) {
			if (c != null) try {c.close();} catch (Exception e1) {}
			return false;
		}
		return true;
	}
	// reads the first four bytes as a big-endian int; the second argument is not used
	public static int readInt(byte[] b, int o) {
		// Each (b + 256) % 256 turns a signed byte into 0 to 255, e.g. byte -1 gives 255. Bytes
		// {1, 2, 3, 4} give 16909060, which is 0x01020304.
		return (b[3] + 256) % 256 +
			(((b[2] + 256) % 256 +
			(((b[1] + 256) % 256 +
			((b[0] + 256) % 256 << 8)) << 8)) << 8);
	}
	/**
	 * Turns a key code into display text. Codes -3000 to -3011 give their keypad symbol, 35 to 39
	 * decode their glyph strings from the bundle, and 0 gives an empty string. Any other code is
	 * the platform key name in upper case.
	 */
	public static String keyLabel(int value) {
		if (value == -3000) return "0";
		else if (value == -3001) return "1";
		else if (value == -3002) return "2";
		else if (value == -3003) return "3";
		else if (value == -3004) return "4";
		else if (value == -3005) return "5";
		else if (value == -3006) return "6";
		else if (value == -3007) return "7";
		else if (value == -3008) return "8";
		else if (value == -3009) return "9";
		else if (value == -3010) return "#";
		else if (value == -3011) return "*";
		else if (value == 35) return mainFont.decode(keyGlyph(35));
		else if (value == 36) return mainFont.decode(keyGlyph(36));
		else if (value == 37) return mainFont.decode(keyGlyph(37));
		else if (value == 38) {
			String result = mainFont.decode(keyGlyph(38));
			// In control mode 2, the left key gets /A with orientation 1 and /B with orientation
			// 3; the right key below gets the opposite letters.
			if (DeviceInfo.getControlMode() == 2) {
				if (DeviceInfo.getOrientation() == 1) result += "/A";
				else if (DeviceInfo.getOrientation() == 3) result += "/B";
			}
			return result;
		} else if (value == 39) {
			String result = mainFont.decode(keyGlyph(39));
			if (DeviceInfo.getControlMode() == 2) {
				if (DeviceInfo.getOrientation() == 1) result += "/B";
				else if (DeviceInfo.getOrientation() == 3) result += "/A";
			}
			return result;
		} else if (value == 0) return "";
		// Any code that is not special is named by the platform. This assumes canvas was set by
		// loadResources.
		return canvas.getKeyName(value).toUpperCase();
	}
	/**
	 * Returns encoded text for a code: the prebuilt keypad glyphs for -3000 to -3011, an
	 * activation key line for 10000, and otherwise the bundle entry at that index. Codes 35 to 39
	 * from toPlatformKey are looked up this way.
	 */
	public static byte[] keyGlyph(int value) {
		if (value == -3000) return keyGlyphs[0];
		else if (value == -3001) return keyGlyphs[1];
		else if (value == -3002) return keyGlyphs[2];
		else if (value == -3003) return keyGlyphs[3];
		else if (value == -3004) return keyGlyphs[4];
		else if (value == -3005) return keyGlyphs[5];
		else if (value == -3006) return keyGlyphs[6];
		else if (value == -3007) return keyGlyphs[7];
		else if (value == -3008) return keyGlyphs[8];
		else if (value == -3009) return keyGlyphs[9];
		else if (value == -3010) return keyGlyphs[10];
		else if (value == -3011) return keyGlyphs[11];
		else if (value == 10000) return mainFont.encode("ACTIVATION KEY: " + DeviceInfo.getActivationKey());
		return localizedStrings.get(value);
	}
	/**
	 * Maps a raw key code to an internal key code and returns Integer.MAX_VALUE when nothing
	 * matches. Codes -201 to -203 and 8, 10 and 13 are checked before the layout tables, so they
	 * map the same in every layout. For example, -26 gives -5 in layout 1 but MAX_VALUE in layout
	 * 0.
	 */
	public static int toGameKey(int key_code) {
		switch (key_code) {
		case -201: return -5;
		case -202: return -6;
		case -203: return -7;
		}
		switch(key_code) {
		case 8: return -8;
		case 10: case 13: return -4;
		}
		if (keyLayout == 0) {
			switch (key_code) {
			case -204: case -16: case -8: return -8;
			case -203: case -7: return -7;
			case -202: case -6: return -6;
			case -15: case -4: return -4;
			case -14: case -5: return -5;
			case -11: return -11;
			case -3: return -3;
			case -2: return -2;
			case -1: return -1;
			}
		} else if (keyLayout == 1) {
			switch (key_code) {
			case -62: return -4;
			case -61: return -3;
			case -60: return -2;
			case -59: return -1;
			case -26: return -5;
			case -4: return -7;
			case -1: return -6;
			}
		} else if (keyLayout == 2) {
			switch (key_code) {
			case -22: case 22: return -7;
			case -21: case 21: return -6;
			case -20: return -5;
			case -6: return -2;
			case -5: return -4;
			case -2: return -3;
			case -1: return -1;
			}
		} else {
			// Reached when keyLayout is -1, that is, when no probe in loadResources matched.
			if (key_code == -255) return -5;
			if (key_code == -254) return -7;
		}
		return Integer.MAX_VALUE;
	}
	/**
	 * Turns a direction action by the orientation: orientation 1 turns it one way (UP becomes
	 * LEFT) and 3 the other way (UP becomes RIGHT). Other actions, such as FIRE, and other
	 * orientations pass through unchanged.
	 */
	private static int remapDirection(int key_act) {
		if (DeviceInfo.getOrientation() == 1) {
			switch (key_act) {
				case Canvas.UP: return Canvas.LEFT;
				case Canvas.LEFT: return Canvas.DOWN;
				case Canvas.RIGHT: return Canvas.UP;
				case Canvas.DOWN: return Canvas.RIGHT;
			}
		} else if (DeviceInfo.getOrientation() == 3) {
			switch (key_act) {
				case Canvas.UP: return Canvas.RIGHT;
				case Canvas.LEFT: return Canvas.UP;
				case Canvas.RIGHT: return Canvas.DOWN;
				case Canvas.DOWN: return Canvas.LEFT;
			}
		}
		return key_act;
	}
	/**
	 * True for keypad digits, * and #, Enter codes 10 and 13, internal codes 1000 to 1002, and -14
	 * or -15 in layout 0 only. The char cast keeps negative codes out of the digit range; for
	 * example, -3000 becomes 62536.
	 */
	public static boolean isDialKey(int key_code) {
		switch (key_code) {
			case -15:
			case -14: if (keyLayout == 0) return true; break;
			case 10: case 13: case 1000: case 1001: case 1002: return true;
		}
		if ((char)key_code >= '0' && (char)key_code <= '9') return true;
		else if ((char)key_code == '*' || (char)key_code == '#') return true;
		return false;
	}
	/**
	 * Turns a key code into a game action rotated for the orientation. Internal codes 1000 to 1004
	 * and Enter map directly. Codes below -127 give -127, and a code the platform rejects gives
	 * 127, so callers can tell these apart from real actions.
	 */
	public static int mapGameAction(int key_code) {
		switch (key_code) {
		// In any layout other than 0, -14 falls into the -15 case, fails the same test and breaks
		// to the platform lookup below.
		case -14: if (keyLayout == 0) return remapDirection(Canvas.RIGHT);
		// falls through
		case -15: if (keyLayout == 0) return remapDirection(Canvas.FIRE); break;
		case 10: case 13: case 1001: return remapDirection(Canvas.FIRE);
		case 1000: return remapDirection(Canvas.LEFT);
		case 1002: return remapDirection(Canvas.RIGHT);
		case 1003: return remapDirection(Canvas.DOWN);
		case 1004: return remapDirection(Canvas.UP);
		}
		if (key_code < -127) return -127;
		try {
			return remapDirection(canvas.getGameAction(key_code));
		} catch (Exception e) {}
		return 127;
	}
	public static void setScreenSize(int width, int height) {screenWidth = width; screenHeight = height;}
	/**
	 * Produces the codes that keyLabel and keyGlyph read. Keypad characters become -3000 to -3011,
	 * Integer.MAX_VALUE (the no-match result of toGameKey) becomes 35, and the UP, DOWN, LEFT and
	 * RIGHT actions become 36 to 39. Other values pass through.
	 */
	public static int toPlatformKey(int key_code) {
		if (key_code == '0') return -3000;
		else if (key_code == '1') return -3001;
		else if (key_code == '2') return -3002;
		else if (key_code == '3') return -3003;
		else if (key_code == '4') return -3004;
		else if (key_code == '5') return -3005;
		else if (key_code == '6') return -3006;
		else if (key_code == '7') return -3007;
		else if (key_code == '8') return -3008;
		else if (key_code == '9') return -3009;
		else if (key_code == '#') return -3010;
		else if (key_code == '*') return -3011;
		else if (key_code == Integer.MAX_VALUE) return 35;
		else if (key_code == Canvas.UP) return 36;
		else if (key_code == Canvas.DOWN) return 37;
		else if (key_code == Canvas.LEFT) return 38;
		else if (key_code == Canvas.RIGHT) return 39;
		return key_code;
	}
	/**
	 * Rotates by 90, 180 or 270 degrees clockwise through a full ARGB pixel copy, read one row at
	 * a time. Any other angle, 0 included, returns the source itself. Quarter turns swap width and
	 * height in the result.
	 */
	public static Image rotateImage(Image source, int angleClockwise) {
		if (angleClockwise == 0) return source;
		if (angleClockwise != 180 && angleClockwise != 90 && angleClockwise != 270) return source;
		int width = source.getWidth(), height = source.getHeight();
		int row[] = new int[width];
		int pixels[] = new int[width * height];
		int rowNum;
		for (rowNum = 0; rowNum < height; ++rowNum) {
			source.getRGB(row, 0, width, 0, rowNum, width, 1);
			for(int index = 0; index < width; ++index) {
				int targetIndex;
				// For 90, the pixel at column index, row rowNum lands in result row index, column
				// height - rowNum - 1 of a height-wide image. In a 2-wide, 3-high source, pixel
				// (0, 0) goes to index 2, the top-right corner. 270 mirrors this, and 180 reverses
				// the whole pixel order.
				if (angleClockwise == 90) targetIndex = height - rowNum - 1 + index * height;
				else if (angleClockwise == 270) targetIndex = rowNum + height * (width - index - 1);
				else targetIndex = height * width - rowNum * width - index - 1;
				pixels[targetIndex] = row[index];
			}
		}
		Image result;
		if (angleClockwise == 90 || angleClockwise == 270)
			result = Image.createRGBImage(pixels, height, width, true);
		else
			result = Image.createRGBImage(pixels, width, height, true);
		// Runs garbage collection after each conversion unless DeviceInfo.skipGc is set, freeing
		// the temporary pixel arrays.
		if (!DeviceInfo.skipGc) System.gc();
		return result;
	}
	/**
	 * Flips the image horizontally by writing each row in reverse order. Opaque black pixels (ARGB
	 * 0xFF000000) are written as 0, which is fully transparent, so black becomes see-through in
	 * the mirrored image.
	 */
	public static Image mirrorImage(Image source) {
		int width = source.getWidth(), height = source.getHeight();
		int row[] = new int[width];
		int pixels[] = new int[width * height];
		for (int rowNum = 0; rowNum < height; ++rowNum) {
			source.getRGB(row, 0, width, 0, rowNum, width, 1);
			for(int index = 0; index < width; ++index) {
				int targetIndex;
				if (row[index] != -16777216) {
					targetIndex = rowNum * width + width - index - 1;
					pixels[targetIndex] = row[index];
				} else {
					pixels[rowNum  * width + width - index - 1] = 0x000000;
				}
			}
		}
		Image result = Image.createRGBImage(pixels, width, height, true);
		if (!DeviceInfo.skipGc) System.gc();
		return result;
	}

	/**
	 * Draws one line per step along h when vertical, else along w, with each colour interpolated
	 * linearly from start toward end. progress is i divided by the length, so the end colour is
	 * never quite reached: with w of 4 and blue running from 0 to 200, the lines get 0, 50, 100
	 * and 150.
	 */
	public static void drawGradient(Graphics g, int x, int y, int w, int h,
			int start, int end, boolean vertical) {
		// This splits 0xRRGGBB by division. It expects non-negative colours with no alpha byte,
		// since a negative int gives negative channels.
		int startBlue = start % 256;
		int startGreen = start / 256 % 256;
		int startRed = start / 256 / 256 % 256;
		int endBlue = end % 256;
		int endGreen = end / 256 % 256;
		int endRed = end / 256 / 256 % 256;
		for(int i = 0; i < (vertical ? h : w); ++i) {
			float progress = (float)i / (!vertical ? w : h);
			g.setColor(
				startRed + (int)(progress * (float)(endRed - startRed)),
				startGreen + (int)(progress * (float)(endGreen - startGreen)),
				startBlue + (int)(progress * (float)(endBlue - startBlue)));
			if (vertical) g.drawLine(x, y + i, x + w, y + i);
			else g.drawLine(x + i, y, x + i, y + h);
		}
	}
	/**
	 * Gives the first coordinate of (x, y) turned by face quarter turns: face 1 gives y, 2 gives
	 * -x and 3 gives -y. The (face + 4) % 4 step folds -1 to 3, so faces from -4 upward work.
	 */
	public static float rotatedOffset(float face, float x, float y) {
		float r = (face + 4) % 4;
		if (r == 1) return y;
		else if (r == 2) return -x;
		else if (r == 3) return -y;
		return x;
	}
	/**
	 * Gives the matching second coordinate, so together with rotatedOffset face 1 turns (x, y)
	 * into (y, -x). It compares face without folding, so only 1, 2 and 3 rotate, and any other
	 * value, -1 included, returns y.
	 */
	public static float rotatedOther(float face, float x, float y) {
		if (face == 1) y = -x;
		else if (face == 2) y = -y;
		else if (face == 3) y = x;
		return y;
	}
	/**
	 * Picks the internal code whose action comes out as LEFT after remapDirection. In orientation
	 * 1 this is 1004, which mapGameAction reads as UP and then turns to LEFT.
	 */
	public static int leftActionKey() {
		if (DeviceInfo.getOrientation() == 1) {
			return 1004;
		} if (DeviceInfo.getOrientation() == 3) {
			return 1003;
		}
		return 1000;
	}
	/**
	 * Same rule for RIGHT: orientation 3 gives 1004, which is read as UP and turned to RIGHT.
	 */
	public static int rightActionKey() {
		if (DeviceInfo.getOrientation() == 1) {
			return 1003;
		} if (DeviceInfo.getOrientation() == 3) {
			return 1004;
		}
		return 1002;
	}
	/**
	 * Same rule for UP: orientation 1 gives 1002, which is read as RIGHT and turned to UP.
	 */
	public static int upActionKey() {
		if (DeviceInfo.getOrientation() == 1) {
			return 1002;
		} if (DeviceInfo.getOrientation() == 3) {
			return 1000;
		}
		return 1004;
	}
	/**
	 * Index 0 writes bundle entry 244. This needs the bundle that loadResources builds.
	 */
	public static void setString(int index, String value) {
		localizedStrings.set(index + stringOffset, value);
	}
	/**
	 * Same rule for DOWN: orientation 3 gives 1002, which is read as RIGHT and turned to DOWN.
	 */
	public static int downActionKey() {
		if (DeviceInfo.getOrientation() == 1) {
			return 1000;
		} if (DeviceInfo.getOrientation() == 3) {
			return 1002;
		}
		return 1003;
	}
}
