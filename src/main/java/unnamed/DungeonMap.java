package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of cells, each a stack of layers: layer 0 is the terrain, the layers above it doors,
 * piles, stairs and actors. Outside the grid a cell has no layers.
 */
public final class DungeonMap {
    /** Size in pixels of one cell on the screen. */
    public static final int TILE = 40;
    private final int width;
    private final int height;
    private final Vector[] cells;
    private final Viewport viewport;
    private int left, top, right, bottom;

    public DungeonMap(int width, int height) {
        this.width = width;
        this.height = height;
        cells = new Vector[width * height];
        for (int i = 0; i < cells.length; i++)
            cells[i] = new Vector();
        viewport = new Viewport(width, height);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    private Vector cell(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            return new Vector();
        return cells[y * width + x];
    }

    public final Cell getObject(int x, int y, int layer) {
        Vector layers = cell(x, y);
        return layer >= 0 && layer < layers.size() ? (Cell) layers.elementAt(layer) : null;
    }

    public final int getObjectCount(int x, int y) {
        return cell(x, y).size();
    }

    /** Puts entry on top of the cell's stack. */
    public final void setObject(int x, int y, Cell entry) {
        cell(x, y).addElement(entry);
    }

    /** Replaces layer of the cell, or adds it when the cell has no such layer yet. */
    public final void setObject(int x, int y, int layer, Cell entry) {
        Vector layers = cell(x, y);
        if (layer < layers.size())
            layers.setElementAt(entry, layer);
        else
            layers.addElement(entry);
    }

    public final void removeOccupant(int x, int y, Cell occupant) {
        cell(x, y).removeElement(occupant);
    }

    public final boolean hasOccupant(int x, int y, Cell occupant) {
        return cell(x, y).contains(occupant);
    }

    /** The top layer of the cell, or null outside the map. */
    public final Cell getEntryAt(int x, int y) {
        Vector layers = cell(x, y);
        return layers.isEmpty() ? null : (Cell) layers.lastElement();
    }

    /** The screen rectangle the map is drawn in. */
    public final void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final void centerOn(int x, int y) {
        viewport.setCenter(x, y);
    }

    public final Viewport getViewport() {
        return viewport;
    }

    public final int toScreenX(int x) {
        return (left + right - TILE) / 2 + (x - viewport.getCenterX()) * TILE;
    }

    public final int toScreenY(int y) {
        return (top + bottom - TILE) / 2 + (y - viewport.getCenterY()) * TILE;
    }

    /** Draws the explored cells that fall inside the bounds, every layer bottom up. */
    public final void draw(Graphics g) {
        g.setClip(left, top, right - left, bottom - top);
        for (int y = 0; y < height; y++) {
            int sy = toScreenY(y);
            if (sy + TILE <= top || sy >= bottom)
                continue;
            for (int x = 0; x < width; x++) {
                int sx = toScreenX(x);
                if (sx + TILE <= left || sx >= right || !viewport.isRevealed(x, y))
                    continue;
                Vector layers = cell(x, y);
                for (int i = 0; i < layers.size(); i++)
                    ((Cell) layers.elementAt(i)).draw(g, sx, sy);
            }
        }
        g.setClip(0, 0, right, bottom);
    }
}
