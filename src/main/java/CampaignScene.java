/*
 * Parses a campaign file into parallel per-level arrays, lists the levels for choosing, and turns
 * a played level's result into saved progress. Progress is the open-level count held in DeviceInfo
 * for this kind, read by getStage and written and saved by setStage. Fire on an open level sets
 * GameplayScene.sceneType and asks the canvas to change scene, and GameplayScene.setLevel then
 * reads cells[selected] back through the canvas's active campaign. Afterwards applyResult compares
 * the run's time with the level's goal, and a first win of the main campaign's last level flags
 * the final scene, which the next update starts.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A campaign: its levels, one a line "name;type;seconds;reward;cells", opened one by one as
 * they are won within their goal.
 */
public class CampaignScene extends Scene {
	protected final GameMainCanvas canvas;
	/** 0 the main campaign, 1 the deluxe one. */
	private final int kind;
	/**
	 * Index i of each array describes the level on line i of the file.
	 */
	String[] names;
	int[] types;
	int[] seconds;
	int[] rewards;
	int[][] cells;
	int selected = 0;
	private boolean trial = !DeviceInfo.isFullVersion();
	private boolean finalPending = false;
	private Image background = null;

	public CampaignScene(GameMainCanvas canvas, String path) {
		this(canvas, path, 0);
	}

	protected CampaignScene(GameMainCanvas canvas, String path, int kind) {
		this.canvas = canvas;
		this.kind = kind;
		String[] lines;
		try {
			// The trim drops a trailing newline, so the split gives no empty last line; a line
			// with fewer than five fields, or a non-numeric number, throws while parsing.
			lines = FontTable.split(FontTable.readFile(path).trim(), '\n');
		} catch (IOException e) {
			// A missing file surfaces as an unchecked exception from the constructor.
			throw new RuntimeException(e.getMessage());
		}
		names = new String[lines.length];
		types = new int[lines.length];
		seconds = new int[lines.length];
		rewards = new int[lines.length];
		cells = new int[lines.length][];
		for (int i = 0; i < lines.length; i++) {
			String[] fields = FontTable.split(lines[i].trim(), ';');
			names[i] = fields[0];
			types[i] = Integer.parseInt(fields[1]);
			seconds[i] = Integer.parseInt(fields[2]);
			rewards[i] = Integer.parseInt(fields[3]);
			String[] cellList = FontTable.split(fields[4], ',');
			cells[i] = new int[cellList.length];
			for (int k = 0; k < cellList.length; k++) {
				cells[i][k] = Integer.parseInt(cellList[k].trim());
			}
		}
	}

	/** How many levels are open: each one below it is won. */
	final int getStage() {
		return kind == 0 ? DeviceInfo.getCampaignStage() : DeviceInfo.getDeluxeStage();
	}

	private void setStage(int stage) {
		if (kind == 0) {
			DeviceInfo.setCampaignStage(stage);
		} else {
			DeviceInfo.setDeluxeStage(stage);
		}
		DeviceInfo.saveSettings();
	}

	/**
	 * The result of the selected level just played: within the goal, a first win opens the next
	 * level and gives its reward r as -r; else a win or a loss message id.
	 */
	public final int applyResult(GameplayScene scene) {
		// The run's time in seconds is compared with the goal, so a time equal to the goal still
		// counts.
		if (scene.time > seconds[selected]) {
			return 78;
		}
		// Only a win of the highest open level advances. With stage 3, winning level 3 makes the
		// stage 4, while replaying level 1 changes nothing and returns 77.
		if (selected == getStage()) {
			setStage(selected + 1);
			// Only the main campaign's last level flags the final scene.
			finalPending = kind == 0 && selected == names.length - 1;
			if (rewards[selected] > 0) {
				return -rewards[selected];
			}
		}
		return 77;
	}

	/** Drops the trial lock. */
	public final void onUnlocked() {
		trial = false;
	}

	/** Leaves for the menu. */
	public final void close() {
		canvas.resumeMenu();
	}

	public final void unloadResources() {
		background = null;
	}

	public final void reloadResources() {
		try {
			background = Image.createImage(GameUi.splashImages[kind]);
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public final void activate() {
		if (background == null) {
			reloadResources();
		}
	}

	public final void update(float dt) {
		if (finalPending) {
			finalPending = false;
			// The flag is cleared before the call, so the final scene is started once.
			canvas.startFinalScene(true);
		}
	}

	public final void keyPressed(int keyCode) {
		int key = GameMenuScene.mapKey(keyCode);
		if (key == -1) {
			// Adding length minus one steps back without going negative: with 5 levels, 0 becomes
			// 4.
			selected = (selected + names.length - 1) % names.length;
		} else if (key == -2) {
			selected = (selected + 1) % names.length;
		} else if (key == -11) {
			if (kind == 0) {
				canvas.resumeMenu();
			} else {
				canvas.hideDeluxeScene();
			}
		} else if (key == -5) {
			// Levels above the stage are locked; in trial, index 2 and up go to stopScene instead.
			if (selected > getStage()) {
				MessageManager.queueMessage(76);
			} else if (trial && selected > 1) {
				canvas.stopScene();
			} else {
				GameplayScene.sceneType = types[selected];
				canvas.changeScene();
			}
		}
	}

	public final void pointerPressed(int x, int y) {
		int key = SoftKeyBar.getInstance().keyAt(x, y);
		// Rows start at y 24; the y check is needed because taps at y 0 to 23 truncate to row 0.
		int row = (y - 24) / rowHeight();
		if (key == 0 && y >= 24 && row < names.length) {
			// A tap on the selected row acts as fire, a tap on another row only selects it; a
			// soft-key hit skips this.
			key = row == selected ? -5 : 0;
			selected = row;
		}
		if (key != 0) {
			keyPressed(key);
		}
	}

	private int rowHeight() {
		return GameUi.mainFont.getHeight() + 4;
	}

	public final void paintBackground(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		if (background != null) {
			g.drawImage(background, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void paintOverlay(Graphics g) {
		BitmapFont font = GameUi.mainFont;
		font.drawText(g, GameUi.keyGlyph(kind == 0 ? 103 : 104), 4, 4);
		for (int i = 0; i < names.length; i++) {
			int top = 24 + i * rowHeight();
			if (i == selected) {
				g.setColor(0x405080);
				g.fillRect(0, top, g.getClipWidth(), rowHeight());
			}
			String name = (i + 1) + " " + names[i];
			// Locked levels get glyph 127 appended to their name.
			if (i > getStage()) {
				name += " " + font.decode(GameUi.keyGlyph(127));
			}
			font.drawString(g, name, 4, top + 2);
		}
		if (DeviceInfo.touched) {
			SoftKeyBar.getInstance().setLeft(SoftKeyBar.leftLabel, -6);
			SoftKeyBar.getInstance().setRight(SoftKeyBar.rightLabel, -7);
			SoftKeyBar.paint(g, 0, g.getClipHeight() - SoftKeyBar.HEIGHT);
		}
	}
}
