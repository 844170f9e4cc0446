package unnamed;

import javax.microedition.lcdui.Graphics;

/** A door: closed it blocks the way, open it lets the player through. Monsters never pass it. */
public final class DoorTile extends Cell implements Obstacle {
    private final Sprite closed;
    private final Sprite open;

    public DoorTile(Sprite closed, Sprite open) {
        this.closed = closed;
        this.open = open;
        setName("Дверь");
    }

    public final void setOpen(boolean open) {
        setPassable(open);
    }

    public final void draw(Graphics g, int x, int y) {
        (isPassable() ? open : closed).draw(g, x, y);
    }
}
