import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Transform;

/**
 * Messages shown one at a time in a box, from a queue. A message may carry a 3D model, which
 * makes it full screen.
 */
public final class MessageManager {
	private static TextBundle texts = null;
	/** Queued messages, each {text, model, transform}. */
	private static final Vector queue = new Vector();
	/**
	 * The message up now as {text, model, transform}, or null. update takes one from the queue
	 * only while this is null.
	 */
	private static Object[] current = null;
	/**
	 * The message last closed by a key or tap, kept for restore.
	 */
	private static Object[] last = null;
	private static boolean blocking = false;
	private static boolean dismissable = true;
	/** Half-transparent black that dims the screen. */
	private static Image shade = null;

	static void load(String path, BitmapFont font) throws IOException {
		texts = new TextBundle(path, font);
	}

	private static Object[] message(int id, SceneNode model, Transform transform) {
		// The text is decoded when the message is made, not when it is drawn.
		return new Object[] {GameUi.mainFont.decode(texts.get(id)), model, transform};
	}

	public static void queueMessage(int id) {
		queue.addElement(message(id, null, null));
	}

	/** Replaces the message up now. */
	public static void showMessage(int id) {
		// This bypasses the queue. Queued messages wait until this one closes.
		current = message(id, null, null);
	}

	public static void showText(String s) {
		current = new Object[] {s, null, null};
	}

	public static void showModelMessage(int id, SceneNode model, Transform transform) {
		// Unlike showMessage, a model message queues behind the others rather than replacing the
		// one up now.
		queue.addElement(message(id, model, transform));
	}

	/** A message is up and takes the keys. */
	public static boolean isShowing() {
		// A passive notice (dismissable false) counts as not showing, so keys never close it.
		return current != null && dismissable;
	}

	public static boolean isFullScreen() {
		return current != null && current[1] != null;
	}

	/** A passive notice is up: drawn, but the keys go past it. */
	public static boolean hasOverlay() {
		return current != null && !dismissable;
	}

	/** From now on, messages that are up are passive notices, until setBlocking(false). */
	public static void setDismissable(boolean value) {
		dismissable = value;
	}

	/** While blocking, the screen behind a message is dimmed; false drops a passive notice. */
	public static void setBlocking(boolean value) {
		blocking = value;
		if (!value) {
			if (!dismissable) {
				// close() never takes a passive notice down, so it is dropped here.
				current = null;
			}
			dismissable = true;
		}
	}

	public static void update(float dt) {
		if (current == null && !queue.isEmpty()) {
			// Takes one message per update, oldest first.
			current = (Object[]) queue.elementAt(0);
			queue.removeElementAt(0);
		}
	}

	public static int getQueuedCount() {
		// Counts the message up now too, so 0 means nothing is left to show.
		return queue.size() + (current != null ? 1 : 0);
	}

	public static void clear() {
		queue.removeAllElements();
		current = null;
	}

	/** Shows the last closed message again. */
	public static void restore() {
		// A message that is up now is never replaced.
		if (current == null && last != null) {
			current = last;
		}
	}

	private static void close() {
		// Only a message that takes keys is closed and remembered. Passive notices stay up.
		if (isShowing()) {
			last = current;
			current = null;
		}
	}

	public static void keyPressed(int keyCode) {
		close();
	}

	public static void keyReleased(int keyCode) {
	}

	public static void pointerDragged(int x, int y) {
	}

	public static void pointerReleased(int x, int y) {
		close();
	}

	public static void render3D() {
		if (isFullScreen()) {
			KORa.m_pCanvas.getRenderer().render((SceneNode) current[1], (Transform) current[2]);
		}
	}

	public static void paint(Graphics g) {
		// Read once, so every step below draws the same message even if current changes meanwhile.
		Object[] message = current;
		if (message == null) {
			return;
		}
		int w = g.getClipWidth();
		int h = g.getClipHeight();
		if (blocking) {
			// Rebuilt only when the clip size changes. A 240x320 clip needs 76,800 ints.
			if (shade == null || shade.getWidth() != w || shade.getHeight() != h) {
				int[] rgb = new int[w * h];
				for (int i = 0; i < rgb.length; i++) {
					rgb[i] = 0x80000000;
				}
				shade = Image.createRGBImage(rgb, w, h, true);
			}
			g.drawImage(shade, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		BitmapFont font = GameUi.mainFont;
		int lineHeight = font.getHeight() + 2;
		// Leaves 8 px each side: the box spans 4 to w-4 and the text starts at x 8.
		Vector lines = wrap((String) message[0], font, w - 16);
		// For example, 3 lines of a 10 px font give 3 * 12 + 8 = 44 px.
		int boxHeight = lines.size() * lineHeight + 8;
		// a model message keeps the screen for its model and shows the text at the bottom
		int top = message[1] != null ? h - boxHeight - 4 : (h - boxHeight) / 2;
		g.setColor(0x202040);
		g.fillRect(4, top, w - 8, boxHeight);
		g.setColor(0xaaaaaa);
		g.drawRect(4, top, w - 9, boxHeight - 1);
		for (int i = 0; i < lines.size(); i++) {
			font.drawString(g, (String) lines.elementAt(i), 8, top + 4 + i * lineHeight);
		}
	}

	/** Splits text into lines no wider than width, at spaces where it can. */
	private static Vector wrap(String text, BitmapFont font, int width) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		// The <= gives the text after the last space a pass. An empty text yields one empty line.
		while (start <= text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			// A word always goes on an empty line, even if too wide. The loop below cuts it.
			if (font.stringWidth(joined) <= width || line.length() == 0) {
				line = joined;
			} else {
				lines.addElement(line);
				line = word;
			}
			while (font.stringWidth(line) > width && line.length() > 1) {
				// Cuts by how many 'W' widths fit, at least one character. A width of 224 with 'W'
				// at 8 px cuts after 28.
				int fit = Math.max(1, width / Math.max(1, font.stringWidth("W")));
				lines.addElement(line.substring(0, fit));
				line = line.substring(fit);
			}
			// Steps past the space. Past the end, the loop stops.
			start = end + 1;
		}
		lines.addElement(line);
		return lines;
	}
}
