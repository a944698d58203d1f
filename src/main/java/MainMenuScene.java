/**
 * The main menu and its pages: startup, SMS options, intro, options and the mode chooser.
 */
public final class MainMenuScene extends GameMenuScene {
	/**
	 * Shared model cache, also read by GameplayScene.load.
	 */
	public static ModelCache models = new ModelCache();
	private boolean intro = false;
	private float introAngle = 0;

	public MainMenuScene(GameMainCanvas canvas) {
		super(canvas);
		showMainMenu();
	}

	public final void showMainMenu() {
		intro = false;
		if (DeviceInfo.isFullVersion()) {
			// Item 104 appears only in the full version and item 109 only in trial.
			setPage(new int[] {103, 104, 105, 106, 107, 108, 110}, 0, null);
		} else {
			setPage(new int[] {103, 105, 106, 107, 108, 109, 110}, 0, null);
		}
	}

	/** The main page with CAREER selected. */
	public final void showCampaignMenu() {
		showMainMenu();
	}

	/** The main page from the top. */
	public final void restart() {
		showMainMenu();
	}

	public final void showStartup() {
		setPage(new int[] {111, 109}, 0, null);
	}

	public final void showSmsOptions() {
		MultiTapTextField codeField = new MultiTapTextField(null, 0, 0, GameUi.screenWidth, 30, FIELD);
		codeField.setFocused(true);
		// The field starts focused, so keys go to it first; the back key runs item 116.
		setPage(new int[] {FIELD, 113, 114, 10000, 115, 116}, 116, codeField);
	}

	public final void showUnlocked() {
		showMainMenu();
		MessageManager.queueMessage(75);
	}

	public final void prepareIntro() {
		intro = true;
		introAngle = 0;
	}

	public final void showIntroMenu() {
		setPage(new int[] {117}, 117, null);
	}

	public final void showOptionsMenu() {
		setPage(new int[] {118, 119, 120, 121}, 121, null);
	}

	public final void showChooserMenu() {
		if (DeviceInfo.isFullVersion()) {
			setPage(new int[] {122, 123, 124, 125}, 125, null);
		} else {
			setPage(new int[] {122, 125}, 125, null);
		}
	}

	protected final byte[] label(int item) {
		// Items 118 to 120 show their current setting after the label, for example detail level 2
		// as the label plus " 2"; other items use the plain label.
		int value = item == 118 ? DeviceInfo.getOrientation()
				: item == 119 ? DeviceInfo.getControlMode() : item == 120 ? DeviceInfo.getLevel() : -1;
		if (value < 0) {
			return super.label(item);
		}
		return GameUi.mainFont.encode(GameUi.mainFont.decode(super.label(item)) + " " + value);
	}

	protected final void perform(int item) {
		switch (item) {
		case 103: canvas.showCampaignScene(); break;
		case 104: canvas.showDeluxeScene(); break;
		case 105: showChooserMenu(); break;
		case 106: canvas.createHelpScene(); break;
		case 107: canvas.showOptions(); break;
		case 108: canvas.showIntro(); break;
		case 109: canvas.requestSmsPurchase(); break;
		case 110: canvas.stopGameLoop(); break;
		case 111: case 125: showMainMenu(); break;
		case 113: canvas.sendPurchaseCode(field.getTrimmedText()); break;
		case 114: canvas.checkLoginCode(field.getTrimmedText()); break;
		case 115: GameMainCanvas.openPaymentPage(); break;
		case 116: canvas.cancelPurchase(); break;
		case 117: canvas.resetToMenu(); showMainMenu(); break;
		// The setters wrap the value, so repeated selection cycles through the choices, and each
		// change is saved at once.
		case 118: DeviceInfo.setOrientation(DeviceInfo.getOrientation() + 1); DeviceInfo.saveSettings(); break;
		case 119: DeviceInfo.setControlMode(DeviceInfo.getControlMode() + 1); DeviceInfo.saveSettings(); break;
		case 120: DeviceInfo.setLevel(DeviceInfo.getLevel() + 1); DeviceInfo.saveSettings(); break;
		case 121: canvas.showMenuAfterBack(); showMainMenu(); break;
		// Items 122, 123 and 124 become chooser modes 0, 1 and 2.
		case 122: case 123: case 124: ChooserScene.mode = item - 122; canvas.createChooserScene(); break;
		default: super.perform(item);
		}
	}

	public final void update(float dt) {
		super.update(dt);
		// Turns 90 degrees a second, wrapping at 360, even while the intro is hidden.
		introAngle = (introAngle + 90 * dt) % 360;
	}

	public final void render3D() {
		super.render3D();
		if (intro) {
			SceneNode model = models.get(0, introAngle);
			model.setTranslation(0, 0, -3);
			canvas.getRenderer().render(model);
		}
	}
}
