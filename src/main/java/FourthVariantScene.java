/**
 * A level of its own scene type.
 */
public final class FourthVariantScene extends GameplayScene {
	public FourthVariantScene(GameMainCanvas canvas) {
		// Behaves as GameplayScene, with no member overridden.
		super(canvas);
	}
}
