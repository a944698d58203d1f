// Stand-in for the phone's M3G (JSR-184) Transform: real 4x4 matrix math; only the members this game calls.
package javax.microedition.m3g;

public class Transform {
	// row-major: m[row * 4 + column]; points are column vectors, p' = M p
	private final float[] m = new float[16];

	public Transform() {
		setIdentity();
	}

	public void setIdentity() {
		for (int i = 0; i < 16; i++) {
			m[i] = (i % 5 == 0) ? 1f : 0f;
		}
	}

	public void postMultiply(Transform other) {
		post(other.m);
	}

	public void postTranslate(float tx, float ty, float tz) {
		post(new float[] { 1, 0, 0, tx, 0, 1, 0, ty, 0, 0, 1, tz, 0, 0, 0, 1 });
	}

	public void postScale(float sx, float sy, float sz) {
		post(new float[] { sx, 0, 0, 0, 0, sy, 0, 0, 0, 0, sz, 0, 0, 0, 0, 1 });
	}

	public void postRotate(float angle, float ax, float ay, float az) {
		if (angle == 0) {
			return;
		}
		float len = (float) Math.sqrt(ax * ax + ay * ay + az * az);
		if (len == 0) {
			throw new IllegalArgumentException();
		}
		float x = ax / len, y = ay / len, z = az / len;
		double rad = Math.toRadians(angle);
		float c = (float) Math.cos(rad), s = (float) Math.sin(rad), t = 1 - c;
		post(new float[] {
			t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0,
			t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0,
			t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0,
			0, 0, 0, 1 });
	}

	public void transform(float[] vectors) {
		// Values after the last full group of four are left unchanged here, whereas M3G's
		// Transform throws IllegalArgumentException when the length is not a multiple of four.
		for (int v = 0; v + 3 < vectors.length; v += 4) {
			float x = vectors[v], y = vectors[v + 1], z = vectors[v + 2], w = vectors[v + 3];
			for (int r = 0; r < 4; r++) {
				vectors[v + r] = m[r * 4] * x + m[r * 4 + 1] * y + m[r * 4 + 2] * z + m[r * 4 + 3] * w;
			}
		}
	}

	// M = M * b
	private void post(float[] b) {
		float[] a = new float[16];
		System.arraycopy(m, 0, a, 0, 16);
		for (int r = 0; r < 4; r++) {
			for (int col = 0; col < 4; col++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					sum += a[r * 4 + k] * b[k * 4 + col];
				}
				m[r * 4 + col] = sum;
			}
		}
	}
}
