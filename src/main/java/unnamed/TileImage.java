package unnamed;

import javax.microedition.lcdui.Graphics;

/** Terrain drawn from one image: floor or wall. */
public final class TileImage extends Cell {
    private final Sprite sprite;
    private boolean transparent = true;
    private boolean solid;

    public TileImage(String path) {
        sprite = new Sprite(path, DungeonMap.TILE);
    }

    /** A transparent tile can be seen through. */
    public final void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public final void setSolid(boolean solid) {
        this.solid = solid;
    }

    public final void draw(Graphics g, int x, int y) {
        sprite.draw(g, x, y);
    }
}
