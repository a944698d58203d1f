/**
 * A level of its own scene type.
 */
public final class ThirdVariantScene extends GameplayScene {
	public ThirdVariantScene(GameMainCanvas canvas) {
		super(canvas);
	}
}
