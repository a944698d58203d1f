import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game: the canvas paints, updates and hands input to the active one.
 */
public abstract class Scene {
	/**
	 * Every hook does nothing by default, so a scene overrides only the ones it needs.
	 */
	public void paintBackground(Graphics g) {
	}

	public void render3D() {
	}

	public void paintOverlay(Graphics g) {
	}

	public void update(float dt) {
	}

	public void lateUpdate() {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void activate() {
	}

	public void deactivate() {
	}

	public void dispose() {
	}
}
