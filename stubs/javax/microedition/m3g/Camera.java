// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class Camera extends Node {
	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
	}
}
