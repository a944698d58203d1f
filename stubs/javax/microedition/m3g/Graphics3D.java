// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

import java.util.Hashtable;

public class Graphics3D {
	private static Graphics3D instance;

	private Graphics3D() {
	}

	public static Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	public static Hashtable getProperties() {
		// Holds only numTextureUnits, fixed at 1. M3G also reports keys such as maxLights.
		Hashtable properties = new Hashtable();
		properties.put("numTextureUnits", new Integer(1));
		return properties;
	}

	public void bindTarget(Object target) {
	}

	public void releaseTarget() {
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void render(Node node, Transform transform) {
	}
}
