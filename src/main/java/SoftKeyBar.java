import javax.microedition.lcdui.Graphics;

/**
 * The soft-key bar: a label at each bottom corner, each standing for a key code.
 */
public final class SoftKeyBar {
	public static final int HEIGHT = 28;
	public static byte[] leftLabel = {};
	public static byte[] rightLabel = {};
	public static byte[] deleteLabel = {};
	public static byte[] clearLabel = {};
	private static SoftKeyBar instance = null;
	byte[] left = {};
	byte[] right = {};
	/**
	 * Default key codes until setLeft or setRight: -6 on the left, -7 on the right.
	 */
	int leftKey = -6;
	int rightKey = -7;
	/** Where the bar was last painted; nothing is hit before that. */
	private int top = Integer.MAX_VALUE;
	private int width = 0;

	public static SoftKeyBar getInstance() {
		if (instance == null) {
			instance = new SoftKeyBar();
		}
		return instance;
	}

	public final void setLeft(byte[] label, int keyCode) {
		left = label;
		leftKey = keyCode;
	}

	public final void setRight(byte[] label, int keyCode) {
		right = label;
		rightKey = keyCode;
	}

	public static void paint(Graphics g, int x, int y) {
		SoftKeyBar bar = getInstance();
		BitmapFont font = GameUi.mainFont;
		int w = g.getClipWidth();
		int textY = y + (HEIGHT - font.getHeight()) / 2;
		// Records where the bar was painted, so keyAt hits only where it was drawn.
		bar.top = y;
		bar.width = w;
		g.setColor(0x222222);
		g.fillRect(x, y, w, HEIGHT);
		font.drawText(g, bar.left, x + 4, textY);
		// The right label is right-aligned, 4 px in from the edge.
		font.drawText(g, bar.right, x + w - 4 - font.stringWidth(bar.right), textY);
	}

	/** A tap on a corner of the bar where it was last painted: that label's key code, else 0. */
	public final int keyAt(int px, int py) {
		if (py < top) {
			return 0;
		}
		// Only the outer thirds hit. With width 240, x below 80 gives the left key, above 160 the
		// right, between gives 0.
		return px < width / 3 ? leftKey : px > width * 2 / 3 ? rightKey : 0;
	}
}
