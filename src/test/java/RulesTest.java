/*
 * Checks rules that need no running screen: how key codes map under each key layout, key labels,
 * the tile cache, and the order in which SceneNode builds its transform. apply() runs a point with
 * w = 1 through the node's composed Transform.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {
	private static float[] apply(SceneNode node, float x, float y, float z) {
		float[] v = {x, y, z, 1};
		node.composeTransform().transform(v);
		return new float[] {v[0], v[1], v[2]};
	}

	@Test
	public void eachKeyLayoutMapsItsOwnCodes() throws Exception {
		Game.start();
		// {layout, key code, game key}
		int[][] cases = {{0, -5, -5}, {0, -6, -6}, {0, -16, -8}, {0, -62, Integer.MAX_VALUE}, {1, -26, -5}, {1, -1, -6},
				{1, -4, -7}, {2, -20, -5}, {2, 21, -6}, {2, -6, -2}, {-1, -255, -5}, {-1, -5, Integer.MAX_VALUE},
				{2, -201, -5}, {1, 13, -4}};
		// Integer.MAX_VALUE is the result for a code the layout leaves unmapped, such as -62 in
		// layout 0; finally puts the layout back to 0 for other tests.
		try {
			for (int[] c : cases) {
				Game.set(GameUi.class, "keyLayout", c[0]);
				assertEquals("layout " + c[0] + " key " + c[1], c[2], GameUi.toGameKey(c[1]));
			}
		} finally {
			Game.set(GameUi.class, "keyLayout", 0);
		}
	}

	@Test
	public void keyLabelsComeFromUiTextAndTheDevice() throws Exception {
		Game.start();
		assertEquals("UP", GameUi.keyLabel(36));
		assertEquals("5", GameUi.keyLabel(GameUi.toPlatformKey('5')));
		assertEquals("SOFT1", GameUi.keyLabel(-6));
		// Control mode 2 with orientation 3 relabels key 38 as LEFT/B, and both are then reset to
		// 0.
		DeviceInfo.setControlMode(2);
		DeviceInfo.setOrientation(3);
		assertEquals("LEFT/B", GameUi.keyLabel(38));
		DeviceInfo.setControlMode(0);
		DeviceInfo.setOrientation(0);
		assertEquals("RIGHT", GameUi.keyLabel(39));
	}

	@Test
	public void tilesAreOneBasedAndNoneBelowDetailTwo() throws Exception {
		Game.start();
		TileSet tiles = new TileSet();
		// Tiles are numbered from 1: number 0 gives null, and tile 1 is loaded from /tiles/t1.png.
		assertNull(tiles.getTile(0));
		Tile first = tiles.getTile(1);
		assertEquals("/tiles/t1.png", Game.get(first, "path"));
		assertTrue(first.isLoaded());
		assertNotSame(first, tiles.getTile(2));
		// At level 1 no tile is given; finally restores level 2.
		DeviceInfo.setLevel(1);
		try {
			assertNull(tiles.getTile(1));
		} finally {
			DeviceInfo.setLevel(2);
		}
		// releaseTiles also unloads tiles already handed out.
		tiles.releaseTiles();
		assertTrue(!first.isLoaded());
	}

	@Test
	public void aNodeIsScaledThenTurnedThenMoved() {
		SceneNode node = new SceneNode();
		node.setTranslation(1, 2, 3);
		node.setRotation(90, 0, 0, 1);
		node.setScale(2, 2, 2);
		// Scaling turns (1,0,0) into (2,0,0), 90° about z turns that into (0,2,0), and adding
		// (1,2,3) gives (1,4,3).
		assertArrayEquals(new float[] {1, 4, 3}, apply(node, 1, 0, 0), 1e-5f);
		node.addRotation(90, 0, 0, 1);
		// The angles add up to 180°: (2,0,0) becomes (-2,0,0), and the translation then gives
		// (-1,2,3).
		assertArrayEquals(new float[] {-1, 2, 3}, apply(node, 1, 0, 0), 1e-5f);
	}

	@Test
	public void setRotationTurnsAboutEachAxis() {
		SceneNode node = new SceneNode();
		node.setRotation(90, 1, 0, 0);
		// Each setRotation replaces the one before: 90° about x takes y to z, about y takes z to
		// x, and about z takes x to y.
		assertArrayEquals(new float[] {0, 0, 1}, apply(node, 0, 1, 0), 1e-5f);
		node.setRotation(90, 0, 1, 0);
		assertArrayEquals(new float[] {1, 0, 0}, apply(node, 0, 0, 1), 1e-5f);
		node.setRotation(90, 0, 0, 1);
		assertArrayEquals(new float[] {0, 1, 0}, apply(node, 1, 0, 0), 1e-5f);
	}
}
