/**
 * A rectangle in floats.
 */
public final class FloatBox {
	public float x;
	public float y;
	public float w;
	public float h;

	/**
	 * Stores the four values as given, with no check on sign or order.
	 */
	public FloatBox(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
}
