/**
 * A fixed-cell font of the digits 0-9, each cell w by h, advancing by advance.
 */
public final class SpriteFont extends BitmapFont {
	public SpriteFont(String path, int w, int h, int advance) {
		// The digits 0 to 9 are the only characters in this font.
		super(path, "0123456789", advance - w, h, w);
	}

	public SpriteFont(SpriteFont other) {
		super(other);
	}
}
