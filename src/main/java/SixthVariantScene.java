/**
 * A level of its own scene type.
 */
public final class SixthVariantScene extends GameplayScene {
	/**
	 * Adds nothing to GameplayScene. The class itself is what a scene type selects.
	 */
	public SixthVariantScene(GameMainCanvas canvas) {
		super(canvas);
	}
}
