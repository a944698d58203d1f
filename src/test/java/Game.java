import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.microemu.app.Headless;

/** Starts the game in MicroEmulator once per test JVM, and reaches into it. */
final class Game {
	static GameMainCanvas canvas;
	static int startupQueued;
	static String startupText;

	interface Condition {
		boolean holds() throws Exception;
	}

	static synchronized GameMainCanvas start() throws Exception {
		// One emulator per test JVM, shared by every test. That is why tests put settings back
		// when they end.
		if (canvas == null) {
			// The emulator runs on its own thread. start waits only for the canvas and its game
			// thread.
			new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "KORa"})).start();
			waitFor(() -> KORa.m_pCanvas != null && get(KORa.m_pCanvas, "gameThread") != null);
			// Counted before the first message comes up, so the startup messages are all included.
			startupQueued = MessageManager.getQueuedCount();
			waitFor(() -> message() != null);
			startupText = message();
			canvas = KORa.m_pCanvas;
		}
		return canvas;
	}

	/** Back to the main menu, with no message and no purchase under way. */
	static void reset() throws Exception {
		start();
		MessageManager.clear();
		// This also drops a passive notice and makes messages dismissable again.
		MessageManager.setBlocking(false);
		set(canvas, "smsPending", false);
		set(canvas, "smsReady", false);
		set(canvas, "purchaseDone", false);
		canvas.resetMenu();
	}

	/** Puts the options and the campaign stage back to a new player's, in memory. */
	static void defaultSettings() {
		DeviceInfo.setOrientation(0);
		DeviceInfo.setControlMode(0);
		DeviceInfo.setLevel(2);
		DeviceInfo.setCampaignStage(0);
	}

	static void waitFor(Condition condition) throws Exception {
		// Gives up after 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static void press(int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	static Object active() throws Exception {
		return get(canvas, "activeScene");
	}

	/** The text of the message up now, or null. */
	static String message() throws Exception {
		// Reads the field directly, because isShowing is false for a passive notice.
		Object[] current = (Object[]) get(MessageManager.class, "current");
		return current == null ? null : (String) current[0];
	}

	static String text(int id) throws Exception {
		TextBundle texts = (TextBundle) get(MessageManager.class, "texts");
		return GameUi.mainFont.decode(texts.get(id));
	}

	/** Closes every message, waiting for each queued one to come up. */
	static void closeMessages() throws Exception {
		while (MessageManager.getQueuedCount() > 0) {
			// isShowing is false for a passive notice, so one left up makes this time out.
			waitFor(MessageManager::isShowing);
			MessageManager.keyPressed(-5);
		}
	}

	static Object get(Object target, String name) throws Exception {
		// A Class target means a static field, read with a null instance.
		return field(target, name).get(target instanceof Class ? null : target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		field(target, name).set(target instanceof Class ? null : target, value);
	}

	private static Field field(Object target, String name) throws Exception {
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				// Walks up the superclasses, so inherited private fields are found.
				type = type.getSuperclass();
				if (type == null) {
					throw e;
				}
			}
		}
	}
}
