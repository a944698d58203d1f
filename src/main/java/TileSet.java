/*
 * Reads a newline-separated list of tile names from a resource and creates one Tile for each line,
 * loading each tile on first request. Tile ids start at 1: id 0 and devices at level 1 or below
 * get null, and id i maps to slot i-1.
 */
import java.io.IOException;
import java.io.InputStream;

public final class TileSet {
	private Tile[] tiles = null;
	private int loadedCount;
	public TileSet() {
		tiles = new Tile[50];
		loadedCount = 0;
		loadTileList();
	}
	private void loadTileList() {
		tiles[0] = null;
		loadedCount = 0;
		try {
			InputStream is = this.getClass().getResourceAsStream("/lists/hd_list");
			int c = 0;
			int idx = 0;
			String s = "";
			// Reading stops at end of stream or a zero byte, so a last name without a trailing
			// newline is dropped.
			while((c = is.read()) > 0) {
				if(c != '\n') {
					s += (char)c;
				} else {
					Tile t = new Tile("/tiles/" + s);
					tiles[idx] = t;
					s = "";
					idx++;
					loadedCount++;
				}
			};
			is.close();
		} catch(IOException ioe) {
		}
	}
	public final Tile getTile(int i) {
		if(i == 0) {
			return null;
		}
		if(DeviceInfo.getLevel() <= 1) {
			return null;
		}
		if(!tiles[i-1].isLoaded()) {
			tiles[i-1].load(Priority.LOAD);
		}
		return tiles[i-1];
	}
	public final void releaseTiles() {
		for(int i = 0; i < loadedCount; i++) {
			tiles[i].unload();
			tiles[i] = null;
		}
		tiles = null;
	}
}
