import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The characters of a bitmap font in glyph order, read from a UTF-8 .tab file.
 */
public final class FontTable {
	final String chars;

	public FontTable(String path) throws IOException {
		String s = readFile(path);
		int end = s.length();
		// Trailing CR and LF are cut so they don't become glyphs; other whitespace is kept.
		while (end > 0 && (s.charAt(end - 1) == '\n' || s.charAt(end - 1) == '\r')) {
			end--;
		}
		chars = s.substring(0, end);
	}

	/** Reads a whole resource as UTF-8 text. */
	static String readFile(String path) throws IOException {
		InputStream is = FontTable.class.getResourceAsStream(path);
		if (is == null) {
			throw new IOException("missing resource " + path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int n;
		while ((n = is.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		is.close();
		return new String(out.toByteArray(), "UTF-8");
	}

	/** The parts of s between the separators. */
	static String[] split(String s, char separator) {
		// n separators give n + 1 parts, empty ones included: "a,,b" gives a, empty and b, and ""
		// gives one empty part.
		int count = 1;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == separator) {
				count++;
			}
		}
		String[] parts = new String[count];
		int start = 0;
		for (int i = 0; i < count; i++) {
			int end = s.indexOf(separator, start);
			parts[i] = s.substring(start, end < 0 ? s.length() : end);
			start = end + 1;
		}
		return parts;
	}
}
