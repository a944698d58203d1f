/*
 * Runs one level: load takes the cells from setLevel, requests each cell's tile, shows loading
 * steps 1 to 3 and then sets the static state to playing. Each update applies throttle or brake to
 * the speed, advances position and time, and calls end once the position passes the last cell;
 * subclasses override setLevel and end to pick the level and what follows it. render3D draws the
 * tiles near the position plus the model. gameState is shared with GameMenuScene, which shows its
 * pause page over state 25.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * One level in play: the model runs along the level's cells, a tile each, against the clock.
 */
public class GameplayScene extends Scene {
	/** 24 playing, 25 paused, 21 left. */
	public static int gameState = 21;
	public static int sceneType = 0;
	/** Cells a second. */
	static final float TOP_SPEED = 4;
	static final float ACCELERATION = 2;
	static final float BRAKING = 6;
	protected final GameMainCanvas canvas;
	/**
	 * Empty until setLevel runs in load.
	 */
	protected int[] cells = {};
	float time = 0;
	float position = 0;
	float speed = 0;
	private boolean throttle = false;
	private boolean brake = false;
	private TileSet tiles = null;
	private SceneNode model = null;

	public GameplayScene(GameMainCanvas canvas) {
		this.canvas = canvas;
	}

	public static int getPlayState() {
		return gameState;
	}

	/** Sets the cells: those of the level selected in the active campaign. */
	protected void setLevel() {
		CampaignScene campaign = canvas.getActiveCampaign();
		cells = campaign.cells[campaign.selected];
	}

	public void load() {
		GameMainCanvas.loadingProgress = 1;
		// Each step is repainted at once so the loading screen shows its progress while load runs.
		GameMainCanvas.repaintNow();
		setLevel();
		GameMainCanvas.loadingProgress = 2;
		GameMainCanvas.repaintNow();
		tiles = new TileSet();
		for (int i = 0; i < cells.length; i++) {
			tiles.getTile(cells[i]);
		}
		GameMainCanvas.loadingProgress = 3;
		GameMainCanvas.repaintNow();
		model = MainMenuScene.models.get(0, 0);
		GameMainCanvas.loadingProgress = 0;
		gameState = 24;
	}

	public final void unload() {
		tiles.releaseTiles();
	}

	/** Past the last cell. */
	protected void end() {
		canvas.rebuildScene();
	}

	public void update(float dt) {
		if (throttle) {
			// Throttle wins over brake: at speed 3 with dt 0.5, speed becomes min(4, 4) = 4; with
			// neither held the speed is kept.
			speed = Math.min(speed + ACCELERATION * dt, TOP_SPEED);
		} else if (brake) {
			speed = Math.max(speed - BRAKING * dt, 0);
		}
		time += dt;
		position += speed * dt;
		if (position >= cells.length) {
			end();
		}
	}

	public void activate() {
		gameState = 24;
	}

	public void deactivate() {
		// Inputs are cleared so a key released while paused cannot leave throttle or brake held.
		gameState = 25;
		throttle = false;
		brake = false;
	}

	public void keyPressed(int keyCode) {
		int key = GameUi.toGameKey(keyCode);
		int action = GameUi.mapGameAction(keyCode);
		// Soft keys -6 and -7 open the challenge instead of driving.
		if (key == -6 || key == -7) {
			canvas.showChallenge();
		} else if (action == Canvas.UP || action == Canvas.FIRE) {
			throttle = true;
		} else if (action == Canvas.DOWN) {
			brake = true;
		}
	}

	public void keyReleased(int keyCode) {
		// Any key release clears both inputs.
		throttle = false;
		brake = false;
	}

	public void pointerPressed(int x, int y) {
		throttle = true;
	}

	public void pointerReleased(int x, int y) {
		throttle = false;
	}

	public void render3D() {
		SceneRenderer renderer = canvas.getRenderer();
		int first = (int) position;
		// Draws from one cell behind to three ahead, clamped to the cell range. At position 2.5
		// cells 1 to 5 are drawn, cell 2 at z -1 and cell 4 at z -5.
		for (int i = Math.max(0, first - 1); i < Math.min(cells.length, first + 4); i++) {
			Tile tile = tiles.getTile(cells[i]);
			if (tile != null) {
				tile.setTranslation(0, -1, (position - i) * 2 - 2);
				tile.setRotation(-90, 1, 0, 0);
				renderer.render(tile);
			}
		}
		model.setTranslation(0, -0.5f, -2);
		renderer.render(model);
	}

	public void paintBackground(Graphics g) {
		g.setColor(0x6080c0);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
	}

	public void paintOverlay(Graphics g) {
		BitmapFont font = GameUi.mainFont;
		font.drawString(g, font.decode(GameUi.keyGlyph(126)) + " " + formatTime(time), 4, 4);
		// Clamped so the count does not pass the total after overshooting the last cell.
		String progress = Math.min((int) position, cells.length) + "/" + cells.length;
		font.drawString(g, progress, g.getClipWidth() - 4 - font.stringWidth(progress), 4);
	}

	/** Seconds with one decimal. */
	static String formatTime(float seconds) {
		// Truncates to tenths: 12.37 gives 123 and then "12.3".
		int tenths = (int) (seconds * 10);
		return tenths / 10 + "." + tenths % 10;
	}
}
