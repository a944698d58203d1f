/**
 * Training: the first campaign level, with help messages the first time it loads.
 */
public final class HelpScene extends GameplayScene {
	private boolean reloaded = false;

	public HelpScene(GameMainCanvas canvas) {
		super(canvas);
	}

	/** Restarted: the help is not shown again. */
	public final void markReloaded() {
		reloaded = true;
	}

	protected final void setLevel() {
		// Always the first level of the active campaign, whatever is selected.
		cells = canvas.getActiveCampaign().cells[0];
	}

	public final void load() {
		super.load();
		// Messages 80 to 82 appear only on the first load.
		if (!reloaded) {
			MessageManager.queueMessage(80);
			MessageManager.queueMessage(81);
			MessageManager.queueMessage(82);
		}
	}
}
