/*
 * Static lists collect wall, half-wall and floor tiles as they are registered, so that solidity
 * can be switched for a whole kind at once. Nothing here ever empties the lists, so registrations
 * keep accumulating.
 */
package unnamed;

import java.util.Vector;

/** The terrain tiles of the current level by kind. */
public final class TileRegistry {
    private static final Vector walls = new Vector();
    private static final Vector halfWalls = new Vector();
    private static final Vector floors = new Vector();

    private TileRegistry() {
    }

    public static void addWall(TileImage wall) {
        walls.addElement(wall);
    }

    public static void addHalfWall(TileImage wall) {
        halfWalls.addElement(wall);
    }

    public static void addFloor(TileImage floor) {
        floors.addElement(floor);
    }

    public static void setWallsSolid(boolean solid) {
        setSolid(walls, solid);
    }

    public static void setHalfWallsSolid(boolean solid) {
        setSolid(halfWalls, solid);
    }

    /**
     * Sets the flag on every tile in the list; floors have no setter here.
     */
    private static void setSolid(Vector tiles, boolean solid) {
        for (int i = 0; i < tiles.size(); i++)
            ((TileImage) tiles.elementAt(i)).setSolid(solid);
    }
}
