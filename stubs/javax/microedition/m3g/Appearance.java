// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class Appearance extends Object3D {
	private PolygonMode polygonMode;
	private Texture2D texture;
	private CompositingMode compositingMode;

	public void setPolygonMode(PolygonMode polygonMode) {
		this.polygonMode = polygonMode;
	}

	public PolygonMode getPolygonMode() {
		return polygonMode;
	}

	public void setTexture(int index, Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture(int index) {
		return texture;
	}

	public void setCompositingMode(CompositingMode compositingMode) {
		this.compositingMode = compositingMode;
	}

	public CompositingMode getCompositingMode() {
		return compositingMode;
	}
}
