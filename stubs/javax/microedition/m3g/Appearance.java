// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class Appearance extends Object3D {
	public void setPolygonMode(PolygonMode polygonMode) {
	}

	public void setTexture(int index, Texture2D texture) {
	}

	public void setCompositingMode(CompositingMode compositingMode) {
	}
}
