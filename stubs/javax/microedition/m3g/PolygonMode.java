// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
	public static final int CULL_BACK = 160;
	public static final int SHADE_SMOOTH = 165;

	public void setLocalCameraLightingEnable(boolean enable) {
	}

	public void setShading(int mode) {
	}

	public void setTwoSidedLightingEnable(boolean enable) {
	}

	public void setCulling(int mode) {
	}

	public void setPerspectiveCorrectionEnable(boolean enable) {
	}
}
