/**
 * The deluxe campaign of the full version: its own levels, progress and background.
 */
public final class DeluxeCampaignScene extends CampaignScene {
	public DeluxeCampaignScene(GameMainCanvas canvas, String path) {
		// Kind 1 takes the deluxe stage and the second splash image.
		super(canvas, path, 1);
	}
}
