package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Anything that lies on a map cell: terrain, doors, piles, stairs and actors. Its name is its text.
 */
public abstract class Cell {
    private String name = "";
    private boolean passable = true;
    private boolean visible = true;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public final boolean isPassable() {
        return passable;
    }

    public final void setPassable(boolean passable) {
        this.passable = passable;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Draws the cell with its top-left corner at (x, y). */
    public abstract void draw(Graphics g, int x, int y);
}
