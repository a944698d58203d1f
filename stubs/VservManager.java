// Stand-in for the Vserv ad SDK: shows no ad; showAtEnd() just ends the game.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public VservManager(MIDlet midlet, Hashtable config) {
	}

	public void showAtEnd() {
		KORa.die();
	}
}
