/**
 * A rectangle on a screen that can be active and take focus.
 */
public class Component {
	public int x;
	public int y;
	public int width;
	public int height;
	private boolean focused = false;
	private boolean active = false;

	/**
	 * parent is not kept.
	 */
	public Component(Component parent, int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}

	public final boolean isFocused() {
		return focused;
	}

	public void setFocused(boolean focused) {
		this.focused = focused;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/** True, and focused, when active and the point is inside. */
	public boolean onPointerPressed(int px, int py) {
		// Right and bottom edges are exclusive: a box 10 wide at x 0 takes 0 to 9.
		if (!active || px < x || py < y || px >= x + width || py >= y + height) {
			return false;
		}
		setFocused(true);
		return true;
	}
}
