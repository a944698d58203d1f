// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
	public static final int ALPHA = 64;
	public static final int REPLACE = 68;

	private int blending = REPLACE;
	private boolean depthWrite = true;
	private boolean depthTest = true;

	public void setBlending(int mode) {
		blending = mode;
	}

	public int getBlending() {
		return blending;
	}

	public void setDepthWriteEnable(boolean enable) {
		depthWrite = enable;
	}

	public boolean isDepthWriteEnabled() {
		return depthWrite;
	}

	public void setDepthTestEnable(boolean enable) {
		depthTest = enable;
	}

	public boolean isDepthTestEnabled() {
		return depthTest;
	}
}
