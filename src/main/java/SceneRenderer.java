/*
 * Wraps the M3G singleton and one camera. setViewport sets the projection, and bind attaches a 2D
 * Graphics target and places the camera with an identity transform. render draws a node's mesh,
 * and release detaches the target, so render calls belong between bind and release.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Draws scene nodes through M3G with one perspective camera at the origin.
 */
public final class SceneRenderer {
	private final Graphics3D g3d = Graphics3D.getInstance();
	private final Camera camera = new Camera();

	public final void setViewport(int width, int height, float fov) {
		// Math.max keeps the aspect ratio from dividing by a zero height.
		camera.setPerspective(fov, (float) width / Math.max(height, 1), 0.1f, 100f);
	}

	public final void bind(Graphics g) {
		g3d.bindTarget(g);
		g3d.setCamera(camera, new Transform());
	}

	public final void release() {
		g3d.releaseTarget();
	}

	public final void render(SceneNode node) {
		render(node, node.getTransform(camera));
	}

	public final void render(SceneNode node, Transform transform) {
		if (node != null && node.getMesh() != null) {
			g3d.render(node.getMesh(), transform);
		}
	}
}
