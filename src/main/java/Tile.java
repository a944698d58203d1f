/*
 * The vertex buffer and strip are built on the first load and shared by every tile. Each load
 * makes a new mesh for its own PNG and fetches the texture from a shared cache, and unload drops
 * only this tile's mesh and texture.
 */
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * A textured unit quad, loaded from its PNG on demand.
 */
public final class Tile extends SceneNode {
	private static final TextureSource textures = new TextureSource();
	private static VertexBuffer quad = null;
	private static TriangleStripArray strip = null;
	private final String path;

	public Tile(String path) {
		this.path = path;
	}

	public final boolean isLoaded() {
		return mesh != null;
	}

	public final void load(int priority) {
		if (quad == null) {
			VertexArray positions = new VertexArray(4, 3, 2);
			positions.set(0, 4, new short[] {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0});
			VertexArray texCoords = new VertexArray(4, 2, 2);
			// V is flipped, so the image's top row lands on the top vertices, those with y = 1.
			texCoords.set(0, 4, new short[] {0, 1, 1, 1, 0, 0, 1, 0});
			quad = new VertexBuffer();
			// A scale of 0.5 turns the ±1 short coordinates into a square running from -0.5 to
			// 0.5.
			quad.setPositions(positions, 0.5f, null);
			quad.setTexCoords(0, texCoords, 1, null);
			strip = new TriangleStripArray(0, new int[] {4});
		}
		// The mesh is rebuilt on every load call; isLoaded tests only this field.
		mesh = new Mesh(quad, strip, createAppearance(textures, path, Texture2D.WRAP_CLAMP, true));
		texture = textures.getTexture(path, true);
	}

	public final void unload() {
		mesh = null;
		texture = null;
	}
}
