import java.io.IOException;

/**
 * The run after the campaign: every tile of the list in order, with no goal.
 */
public final class FinalScene extends GameplayScene {
	private final boolean save;

	public FinalScene(GameMainCanvas canvas, boolean save) {
		super(canvas);
		this.save = save;
	}

	protected final void setLevel() {
		String[] names;
		try {
			names = FontTable.split(FontTable.readFile("/lists/hd_list"), '\n');
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
		// each name ends with a newline, so the last part is empty
		cells = new int[names.length - 1];
		for (int i = 0; i < cells.length; i++) {
			// Tiles are numbered from 1 in list order, so 3 names give cells 1, 2 and 3.
			cells[i] = i + 1;
		}
	}

	protected final void end() {
		// Settings are written only when save was asked for.
		if (save) {
			DeviceInfo.saveSettings();
		}
		canvas.rebuildMenuScene();
	}

	public final void reload() {
		canvas.rewindFinalScene();
	}

	/** Back to the start, playing. */
	public final void rewind() {
		time = 0;
		position = 0;
		speed = 0;
		// State 24 is playing.
		gameState = 24;
	}
}
