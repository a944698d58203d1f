/**
 * A level of its own scene type.
 */
public final class FirstVariantScene extends GameplayScene {
	public FirstVariantScene(GameMainCanvas canvas) {
		// Behaves as GameplayScene, with no member overridden.
		super(canvas);
	}
}
