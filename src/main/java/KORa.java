/*
 * Runs the application lifecycle: the first startApp reads the server property, loads the
 * settings, creates the canvas and starts the game, and later calls only show the canvas again.
 * destroyApp saves the settings and stops the game loop, and die runs it before notifying the
 * platform. displayTextField and commandAction lend the native text box to MultiTapTextField,
 * handing back the typed text on OK.
 */
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the settings, shows the canvas and starts the game loop.
 */
public final class KORa extends MIDlet implements CommandListener {
	public static MIDlet self = null;
	public static GameMainCanvas m_pCanvas = null;
	public static Random rand = new Random();
	private final Command okCommand = new Command("OK", Command.OK, 1);
	private final Command backCommand = new Command("Back", Command.BACK, 1);
	private TextBox textBox = null;

	protected final void startApp() {
		// A set self marks a later start, not the first.
		if (self == this) {
			// resumed after pauseApp
			Display.getDisplay(this).setCurrent(m_pCanvas);
			GameMainCanvas.restoreMessage();
			return;
		}
		self = this;
		DeviceInfo.serverUrl = getAppProperty("Server-URL");
		DeviceInfo.loadSettings();
		m_pCanvas = new GameMainCanvas();
		Display.getDisplay(this).setCurrent(m_pCanvas);
		m_pCanvas.startGame();
	}

	protected final void pauseApp() {
	}

	protected final void destroyApp(boolean unconditional) {
		DeviceInfo.saveSettings();
		m_pCanvas.stopGameLoop();
	}

	public static void die() {
		((KORa) self).destroyApp(true);
		// The settings are saved and the loop stopped before the platform is told.
		self.notifyDestroyed();
	}

	/**
	 * Opens the native text box; OK hands its text to the focused MultiTapTextField.
	 */
	public final void displayTextField(String label, String text) {
		// Input is limited to 51 characters of any kind.
		textBox = new TextBox(label, text, 51, TextField.ANY);
		textBox.addCommand(okCommand);
		textBox.addCommand(backCommand);
		textBox.setCommandListener(this);
		Display.getDisplay(this).setCurrent(textBox);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			// Only OK passes the text on; both commands return to the canvas.
			MultiTapTextField.setPendingText(textBox.getString());
		}
		Display.getDisplay(this).setCurrent(m_pCanvas);
	}
}
