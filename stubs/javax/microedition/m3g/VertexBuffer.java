// Stand-in for the phone's M3G (JSR-184) API: draws nothing; only the members this game calls.
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
	private VertexArray positions, texCoords;
	private float positionScale, texCoordScale;
	private float[] positionBias, texCoordBias;

	public VertexBuffer() {
	}

	public void setPositions(VertexArray positions, float scale, float[] bias) {
		this.positions = positions;
		positionScale = scale;
		positionBias = bias;
	}

	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
		this.texCoords = texCoords;
		texCoordScale = scale;
		texCoordBias = bias;
	}
}
