/*
 * Builds each M3G texture once from the named image resource and keeps it in a table under that
 * name. Later calls return the cached texture even if they pass a different transparent flag.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;

/**
 * Textures made from PNG resources, cached by name.
 */
public final class TextureSource {
	private final Hashtable textures = new Hashtable();

	public final Texture2D getTexture(String name, boolean transparent) {
		Texture2D texture = (Texture2D) textures.get(name);
		if (texture == null) {
			try {
				texture = new Texture2D(new Image2D(transparent ? Image2D.RGBA : Image2D.RGB, Image.createImage(name)));
			} catch (Exception e) {
				// Any failure to load, including a missing resource, becomes an unchecked
				// exception that names the path.
				throw new RuntimeException("missing texture " + name);
			}
			textures.put(name, texture);
		}
		return texture;
	}
}
