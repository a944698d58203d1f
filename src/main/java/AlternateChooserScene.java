/**
 * Free play over the levels reached in both campaigns.
 */
public final class AlternateChooserScene extends ChooserScene {
	public AlternateChooserScene(GameMainCanvas canvas) {
		// Mode 2 offers the levels reached in both campaigns.
		super(canvas, 2);
	}
}
