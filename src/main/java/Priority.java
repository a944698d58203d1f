/**
 * Load priorities of tiles.
 */
public final class Priority {
	/**
	 * The priority ModelCache asks for when it loads a model.
	 */
	public static final int LOAD = 1;
}
