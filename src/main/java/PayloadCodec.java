/**
 * Base64 for the payloads sent to the server.
 */
public final class PayloadCodec {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data) {
		// The capacity is the exact output length, because each started group of three bytes gives
		// four characters; for example, 4 bytes give (4 + 2) / 3 * 4 = 8.
		StringBuffer s = new StringBuffer((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) {
				n |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length) {
				n |= data[i + 2] & 0xff;
			}
			s.append(ALPHABET.charAt(n >> 18 & 63));
			s.append(ALPHABET.charAt(n >> 12 & 63));
			// A missing second or third byte in the last group becomes '=' padding, so one
			// leftover byte ends in "==" and two end in "=".
			s.append(i + 1 < data.length ? ALPHABET.charAt(n >> 6 & 63) : '=');
			s.append(i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=');
		}
		return s.toString();
	}
}
