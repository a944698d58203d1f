// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class Texture2D extends Object3D {
	public static final int WRAP_CLAMP = 240;

	public Texture2D(Image2D image) {
	}

	public void setWrapping(int wrapS, int wrapT) {
	}
}
