/*
 * Holds a mesh with separate translation, rotation and scale transforms, and builds M3G
 * appearances from named textures. Each setter resets its transform to identity and applies one
 * operation, except addRotation, which adds onto the current rotation. composeTransform multiplies
 * the three into one reused Transform, so every caller gets the same object and the next call
 * overwrites it. dispose clears all references, so it must be the last call on a node.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

public class SceneNode {
  private Transform translation = null;
  private Transform rotation = null;
  private Transform scale = null;

  protected Mesh mesh = null;
  public   Texture2D texture = null;
  /**
   * Reused by every composeTransform call instead of allocating a new Transform each time.
   */
  private Transform combinedTransform = new Transform();

  public SceneNode() {
    translation = new Transform();
    translation.setIdentity();

    rotation = new Transform();
    rotation.setIdentity();

    scale = new Transform();
    scale.setIdentity();
  }


  /**
   * Uses DeviceInfo.depthTest as the default for depth testing.
   */
  public static Appearance createAppearance(TextureSource source, String filename, 
		     int wrapmode, boolean transparent) {
    return createAppearance(source, filename, wrapmode, transparent, DeviceInfo.depthTest);
  }
  /**
   * Sets the texture's wrap mode for both S and T before building, and always culls back faces.
   */
  public static Appearance createAppearance(TextureSource source, String filename, 
		     int wrapmode, boolean transparent, boolean depthTest) {
    // textures are cached by name, so buildAppearance sets this same texture
    source.getTexture(filename, transparent).setWrapping(wrapmode, wrapmode);
    return buildAppearance(source, filename, transparent, depthTest, PolygonMode.CULL_BACK);
  }
  /**
   * Alpha blending is set only when the device supports blending and transparent is true. With
   * depthTest false, both depth writes and depth tests are turned off.
   */
  public static Appearance buildAppearance(TextureSource source, String filename, 
		     boolean transparent, boolean depthTest, int culling) {
    Appearance appearance = new Appearance();

    PolygonMode polygonMode = new PolygonMode();
    polygonMode.setLocalCameraLightingEnable(false);
    polygonMode.setShading(PolygonMode.SHADE_SMOOTH);
    polygonMode.setTwoSidedLightingEnable(false);
    polygonMode.setCulling(culling);
    polygonMode.setPerspectiveCorrectionEnable(DeviceInfo.perspectiveCorrection);
    
    appearance.setPolygonMode(polygonMode);
    appearance.setTexture(0, source.getTexture(filename, transparent));
    CompositingMode compositingMode = new CompositingMode();
    if(DeviceInfo.supportsBlending() && transparent == true) {
    	compositingMode.setBlending(CompositingMode.ALPHA);
    }
    if(!depthTest) {
     	compositingMode.setDepthWriteEnable(false);
   		compositingMode.setDepthTestEnable(false);
    }
    appearance.setCompositingMode(compositingMode);
    return appearance;
  }

  public final void setTranslation(float x, float y, float z) {
    translation.setIdentity();
    translation.postTranslate(x, y, z);
  }

  /**
   * Resetting first means this replaces any rotation built up by earlier addRotation calls.
   */
  public final void setRotation(float deg, float x, float y, float z) {
    rotation.setIdentity();
    addRotation(deg, x, y, z);
  }
  public final void addRotation(float deg, float x, float y, float z) {
    rotation.postRotate(deg, x, y, z);
  }

  public final void setScale(float x, float y, float z) {
    scale.setIdentity();
    scale.postScale(x, y, z);
  }

  public final Mesh getMesh() {
    return mesh;
  }

  /**
   * With postMultiply the result is translation·rotation·scale, so a vertex is scaled first, then
   * rotated, then translated.
   */
  public final Transform composeTransform() {
    combinedTransform.setIdentity();
    combinedTransform.postMultiply(translation);
    combinedTransform.postMultiply(rotation);
    combinedTransform.postMultiply(scale);
    return combinedTransform;
  }

  /**
   * The camera is unused here; the method is not final, so a subclass can base the transform on
   * it.
   */
  public Transform getTransform(Camera cam) {
    return composeTransform();
  }

  public final void dispose() {
    translation = null;
    rotation = null;
    scale = null;
    mesh = null;
    combinedTransform = null;
  }
}
