/**
 * A level of its own scene type.
 */
public final class FifthVariantScene extends GameplayScene {
	public FifthVariantScene(GameMainCanvas canvas) {
		// Behaves as GameplayScene, with no member overridden.
		super(canvas);
	}
}
