import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A page of menu items, each named by its label index in ui.txt. Its own page is the pause
 * menu of a level.
 */
public class GameMenuScene extends Scene {
	/** The item that holds the page's text field. */
	static final int FIELD = 112;
	protected final GameMainCanvas canvas;
	protected MultiTapTextField field = null;
	private int[] items;
	private int backItem;
	private int selected;
	private Scene background = null;
	private int width = 0;
	private int height = 0;
	private boolean keyDown = false;

	public GameMenuScene(GameMainCanvas canvas) {
		this.canvas = canvas;
		showPausePage();
	}

	private void showPausePage() {
		// The back key runs item 100.
		setPage(new int[] {100, 101, 102}, 100, null);
	}

	/**
	 * Shows the items; backItem (0 for none) is run by the back key. The items come last, as
	 * the game thread may paint them at any time.
	 */
	protected final void setPage(int[] items, int backItem, MultiTapTextField field) {
		this.field = field;
		this.backItem = backItem;
		selected = 0;
		this.items = items;
	}

	public final void setBackgroundScene(Scene scene) {
		background = scene;
	}

	/** -1 up, -2 down, -5 select, -11 back, 0 for any other key. */
	public static int mapKey(int keyCode) {
		int key = GameUi.toGameKey(keyCode);
		// Back is tested first, so a code that also maps to select counts as back.
		if (key == -7 || key == -8 || key == -11) {
			return -11;
		}
		int action = GameUi.mapGameAction(keyCode);
		if (key == -5 || key == -6 || action == Canvas.FIRE) {
			return -5;
		}
		if (action == Canvas.UP) {
			return -1;
		}
		return action == Canvas.DOWN ? -2 : 0;
	}

	/** Runs the item of this label index. */
	protected void perform(int item) {
		if (item == 100) {
			canvas.resumeCurrentScene();
		} else if (item == 101) {
			canvas.reloadScene();
		} else if (item == 102) {
			canvas.reloadScenePending();
		}
	}

	/** The text of an item. */
	protected byte[] label(int item) {
		return GameUi.keyGlyph(item);
	}

	public void activate() {
		// over a paused level the menu is its pause page
		if (GameplayScene.gameState == 25) {
			showPausePage();
		}
	}

	private void select(int index) {
		selected = index;
		// The field item takes focus instead of running, and keys then go to the field.
		if (items[index] == FIELD) {
			field.setFocused(true);
		} else {
			perform(items[index]);
		}
	}

	public void keyPressed(int keyCode) {
		keyDown = true;
		// While the field has focus it takes every key, so moving and back wait until it lets go.
		if (field != null && field.isFocused()) {
			field.handleKeyPress(keyCode);
			return;
		}
		int key = mapKey(keyCode);
		if (key == -1) {
			selected = (selected + items.length - 1) % items.length;
		} else if (key == -2) {
			selected = (selected + 1) % items.length;
		} else if (key == -5) {
			select(selected);
		} else if (key == -11 && backItem != 0) {
			perform(backItem);
		}
	}

	public void keyReleased(int keyCode) {
		keyDown = false;
	}

	public void update(float dt) {
		// while no key is held, the field sees time pass: a new press is a new tap, and a letter
		// left 700 ms is committed
		if (field != null && field.isFocused() && !keyDown) {
			field.handleKeyPress(Integer.MAX_VALUE);
		}
	}

	public void pointerPressed(int x, int y) {
		int key = SoftKeyBar.getInstance().keyAt(x, y);
		if (key != 0) {
			keyPressed(key);
			return;
		}
		// Read once, so the loop keeps one items array even if setPage runs in the meantime.
		int[] page = items;
		for (int i = 0; i < page.length; i++) {
			// Uses the layout that paint uses. height comes from the last paintBackground and is 0
			// before it.
			if (y >= rowTop(page, i) && y < rowTop(page, i) + rowHeight(page, i)) {
				if (page[i] == FIELD) {
					selected = i;
					field.onPointerPressed(x, y);
				} else {
					select(i);
				}
				return;
			}
		}
	}

	private static int rowHeight(int[] page, int i) {
		// The field row is 32 pixels taller than a plain row, to hold the field under its label.
		return GameUi.mainFont.getHeight() + (page[i] == FIELD ? 36 : 4);
	}

	private int rowTop(int[] page, int i) {
		int top = 0;
		int total = 0;
		for (int k = 0; k < page.length; k++) {
			if (k == i) {
				top = total;
			}
			total += rowHeight(page, k);
		}
		// Rows are centred: 3 rows of 20 on a screen 200 high start at 70.
		return (height - total) / 2 + top;
	}

	public void paintBackground(Graphics g) {
		width = g.getClipWidth();
		height = g.getClipHeight();
		if (background != null) {
			background.paintBackground(g);
		} else {
			g.setColor(0x102030);
			g.fillRect(0, 0, width, height);
		}
	}

	public void render3D() {
		if (background != null) {
			background.render3D();
		}
	}

	public void paintOverlay(Graphics g) {
		BitmapFont font = GameUi.mainFont;
		// Read once, so the loop keeps one items array even if setPage runs in the meantime.
		int[] page = items;
		MultiTapTextField pageField = field;
		for (int i = 0; i < page.length; i++) {
			int top = rowTop(page, i);
			if (i == selected) {
				g.setColor(0x405080);
				g.fillRect(0, top, width, rowHeight(page, i));
			}
			byte[] text = label(page[i]);
			font.drawText(g, text, (width - font.stringWidth(text)) / 2, top + 2);
			if (page[i] == FIELD) {
				pageField.x = (GameUi.screenWidth - pageField.width) / 2;
				pageField.y = top + font.getHeight() + 4;
				pageField.paint(g, 0, 0);
			}
		}
		if (DeviceInfo.touched) {
			// While the field has focus, the soft-key labels are left as they are.
			if (field == null || !field.isFocused()) {
				SoftKeyBar.getInstance().setLeft(SoftKeyBar.leftLabel, -6);
				SoftKeyBar.getInstance().setRight(SoftKeyBar.rightLabel, -7);
			}
			SoftKeyBar.paint(g, 0, height - SoftKeyBar.HEIGHT);
		}
	}
}
