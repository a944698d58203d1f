// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
	public static final int CULL_BACK = 160;
	public static final int CULL_NONE = 162;
	public static final int SHADE_SMOOTH = 165;

	private int culling = CULL_BACK;
	private int shading = SHADE_SMOOTH;
	private boolean localCameraLighting;
	private boolean twoSidedLighting;
	private boolean perspectiveCorrection;

	public void setLocalCameraLightingEnable(boolean enable) {
		localCameraLighting = enable;
	}

	public void setShading(int mode) {
		shading = mode;
	}

	public void setTwoSidedLightingEnable(boolean enable) {
		twoSidedLighting = enable;
	}

	public void setCulling(int mode) {
		culling = mode;
	}

	public int getCulling() {
		return culling;
	}

	public void setPerspectiveCorrectionEnable(boolean enable) {
		perspectiveCorrection = enable;
	}

	public boolean isPerspectiveCorrectionEnabled() {
		return perspectiveCorrection;
	}
}
