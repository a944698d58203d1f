import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A font drawn from one PNG that holds its glyphs side by side, all of one width.
 */
public class BitmapFont {
	private final String path;
	private final String chars;
	private int spacing;
	private int height;
	private int glyphWidth;
	private Image image = null;

	public BitmapFont(String path, FontTable table, int spacing) {
		// A height and glyph width of 0 are taken from the image when it first loads.
		this(path, table.chars, spacing, 0, 0);
	}

	public BitmapFont(String path, FontTable table, int spacing, int height) {
		this(path, table.chars, spacing, height, 0);
	}

	/** A copy that shares the image until setColor recolours it. */
	public BitmapFont(BitmapFont other) {
		path = other.path;
		chars = other.chars;
		spacing = other.spacing;
		height = other.height;
		glyphWidth = other.glyphWidth;
		image = other.image;
	}

	protected BitmapFont(String path, String chars, int spacing, int height, int glyphWidth) {
		this.path = path;
		this.chars = chars;
		this.spacing = spacing;
		this.height = height;
		this.glyphWidth = glyphWidth;
	}

	/** Loads the image now, else the first draw or measure does. */
	public final void prepare() {
		if (image != null) {
			return;
		}
		try {
			image = Image.createImage(path + ".png");
		} catch (Exception e) {
			throw new RuntimeException("missing font image " + path + ".png");
		}
		// The image width is split evenly over the characters, so 320 pixels over 40 characters
		// gives 8; leftover pixels are never drawn.
		if (glyphWidth == 0) {
			glyphWidth = image.getWidth() / chars.length();
		}
		if (height == 0) {
			height = image.getHeight();
		}
	}

	/** Glyph indices of the text; a character the font lacks becomes its first glyph. */
	public final byte[] encode(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			int index = chars.indexOf(s.charAt(i));
			if (index < 0) {
				index = chars.indexOf(Character.toUpperCase(s.charAt(i)));
			}
			// Unknown characters become glyph 0. Up to 256 glyphs fit, because decode and drawText
			// read the byte back unsigned with & 0xff.
			b[i] = (byte) Math.max(index, 0);
		}
		return b;
	}

	public final String decode(byte[] b) {
		StringBuffer s = new StringBuffer(b.length);
		for (int i = 0; i < b.length; i++) {
			s.append(chars.charAt(b[i] & 0xff));
		}
		return s.toString();
	}

	/**
	 * All glyphs share one width, so c is not used and spacing is not included.
	 */
	public final int charWidth(char c) {
		prepare();
		return glyphWidth;
	}

	public final int stringWidth(String s) {
		return stringWidth(encode(s));
	}

	/**
	 * Each glyph adds its width plus spacing, trailing spacing included: 5 glyphs of 8 with
	 * spacing 1 measure 45.
	 */
	public final int stringWidth(byte[] b) {
		prepare();
		return b.length * (glyphWidth + spacing);
	}

	public final int getHeight() {
		prepare();
		return height;
	}

	public final void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	/** Gives every pixel this colour; keepAlpha keeps each pixel's own alpha. */
	public final void setColor(int argb, boolean keepAlpha) {
		prepare();
		int w = image.getWidth();
		int h = image.getHeight();
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			// Without keepAlpha, transparent pixels take argb too, which fills each whole glyph
			// box.
			rgb[i] = keepAlpha ? (rgb[i] & 0xff000000) | (argb & 0xffffff) : argb;
		}
		// Only this font gets the new image; copies made earlier keep the old colours.
		image = Image.createRGBImage(rgb, w, h, true);
	}

	public final void drawString(Graphics g, String s, int x, int y) {
		drawText(g, encode(s), x, y);
	}

	public final void drawText(Graphics g, byte[] b, int x, int y) {
		prepare();
		// A set height taller than the image is capped to the image, so the region never reaches
		// past it.
		int h = Math.min(height, image.getHeight());
		for (int i = 0; i < b.length; i++) {
			g.drawRegion(image, (b[i] & 0xff) * glyphWidth, 0, glyphWidth, h, Sprite.TRANS_NONE, x, y,
					Graphics.TOP | Graphics.LEFT);
			x += glyphWidth + spacing;
		}
	}
}
