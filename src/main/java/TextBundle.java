import java.io.IOException;

/**
 * Texts read from a UTF-8 file of index=text lines, kept encoded in a font.
 */
public final class TextBundle {
	private byte[][] texts = new byte[0][];
	private BitmapFont font;

	public TextBundle(String path, BitmapFont font) throws IOException {
		load(path, font);
	}

	public final void load(String path, BitmapFont font) throws IOException {
		this.font = font;
		String[] lines = FontTable.split(FontTable.readFile(path), '\n');
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			int eq = line.indexOf('=');
			// eq > 0 skips blank lines and lines with nothing before '='. A non-numeric index
			// throws NumberFormatException.
			if (eq > 0) {
				set(Integer.parseInt(line.substring(0, eq)), line.substring(eq + 1));
			}
		}
	}

	/** The text of index i, encoded; an empty one where the file has none. */
	public final byte[] get(int i) {
		// Returns a new empty array for a missing text, never null.
		return i < texts.length && texts[i] != null ? texts[i] : new byte[0];
	}

	public final void set(int i, String s) {
		if (i >= texts.length) {
			// Grows to i + 16, so nearby indexes need no copy. Index 40 in an empty table gives 56
			// slots.
			byte[][] grown = new byte[i + 16][];
			System.arraycopy(texts, 0, grown, 0, texts.length);
			texts = grown;
		}
		texts[i] = font.encode(s);
	}
}
