/**
 * The models shown in menus and messages, each made once from /models/<index>.png.
 */
public final class ModelCache {
	private final Tile[] models = new Tile[8];

	/** The model of this index, turned by angle degrees about Y. */
	public final SceneNode get(int index, float angle) {
		// Each index is made once and kept. An index of 8 or more throws.
		if (models[index] == null) {
			models[index] = new Tile("/models/" + index + ".png");
		}
		if (!models[index].isLoaded()) {
			models[index].load(Priority.LOAD);
		}
		// The rotation is set on the shared node, so the last angle asked for wins.
		models[index].setRotation(angle, 0, 1, 0);
		return models[index];
	}
}
