// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
	public static final int ALPHA = 64;

	public void setBlending(int mode) {
	}

	public void setDepthWriteEnable(boolean enable) {
	}

	public void setDepthTestEnable(boolean enable) {
	}
}
