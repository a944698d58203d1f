import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Free play: before the run, left and right pick one of the levels reached in the main (mode
 * 0), the deluxe (1) or both (2) campaigns, and fire starts it. In trial, only the first two
 * career levels are offered.
 */
public class ChooserScene extends GameplayScene {
	public static int mode = 0;
	/** The last one made. */
	public static ChooserScene current = null;
	private final CampaignScene[] campaigns = new CampaignScene[2];
	/**
	 * Room for 64 levels across both campaigns; more would overrun these arrays.
	 */
	private final int[] pickCampaign = new int[64];
	private final int[] pickLevel = new int[64];
	private int count = 0;
	private int pick = 0;
	private boolean picking = true;

	public ChooserScene(GameMainCanvas canvas, int mode) {
		super(canvas);
		current = this;
		campaigns[0] = new CampaignScene(canvas, "/campaign/campaign");
		campaigns[1] = new DeluxeCampaignScene(canvas, "/campaign/deluxe");
		// Mode 0 walks campaign 0, mode 1 walks campaign 1, and mode 2 walks both.
		for (int c = mode == 1 ? 1 : 0; c <= (mode == 0 ? 0 : 1); c++) {
			// Levels up to and including the stage are listed, so the next unwon one counts too,
			// capped at the campaign length.
			for (int i = 0; i <= campaigns[c].getStage() && i < campaigns[c].names.length
					&& (DeviceInfo.isFullVersion() || c == 0 && i < 2); i++) {
				pickCampaign[count] = c;
				pickLevel[count++] = i;
			}
		}
	}

	protected final void setLevel() {
		cells = campaigns[pickCampaign[pick]].cells[pickLevel[pick]];
	}

	/** Shows the time of the run. */
	public final void finish(GameplayScene scene) {
		MessageManager.showText(GameUi.mainFont.decode(GameUi.keyGlyph(126)) + " " + formatTime(scene.time));
	}

	public final void update(float dt) {
		if (!picking) {
			super.update(dt);
		}
	}

	public final void keyPressed(int keyCode) {
		int action = GameUi.mapGameAction(keyCode);
		if (picking && (action == Canvas.LEFT || action == Canvas.RIGHT)) {
			// Adding count - 1 steps back without going negative. count must be at least 1, or %
			// throws.
			pick = (pick + (action == Canvas.LEFT ? count - 1 : 1)) % count;
			setLevel();
		} else if (picking && action == Canvas.FIRE) {
			picking = false;
		} else {
			super.keyPressed(keyCode);
		}
	}

	public final void pointerPressed(int x, int y) {
		// Any tap ends picking and starts the run.
		if (picking) {
			picking = false;
		} else {
			super.pointerPressed(x, y);
		}
	}

	public final void paintOverlay(Graphics g) {
		super.paintOverlay(g);
		if (picking) {
			String name = "< " + campaigns[pickCampaign[pick]].names[pickLevel[pick]] + " >";
			BitmapFont font = GameUi.mainFont;
			font.drawString(g, name, (g.getClipWidth() - font.stringWidth(name)) / 2, g.getClipHeight() / 2);
		}
	}
}
