/**
 * A level of its own scene type.
 */
public final class SeventhVariantScene extends GameplayScene {
	/**
	 * Adds nothing to GameplayScene. The class itself is what a scene type selects.
	 */
	public SeventhVariantScene(GameMainCanvas canvas) {
		super(canvas);
	}
}
