package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A cursor over the map, starting on the player. The arrows move it and fire chooses the cell:
 * for a bow shot the map screen reads the target when the selector closes, for a spell the spell
 * is cast at it.
 */
public final class TargetSelector extends Screen {
    private final Skill spell;
    private int targetX;
    private int targetY;

    public TargetSelector() {
        this(null);
    }

    public TargetSelector(Skill spell) {
        this.spell = spell;
        targetX = Game.getInstance().getPlayer().getTileX();
        targetY = Game.getInstance().getPlayer().getTileY();
    }

    /** True when a spell is aimed, false for a bow shot. */
    public final boolean hasSpell() {
        return spell != null;
    }

    public final int getTargetX() {
        return targetX;
    }

    public final int getTargetY() {
        return targetY;
    }

    public final void paint(Graphics g, boolean top) {
        DungeonMap map = Game.getInstance().getWorld().getMap();
        g.setColor(0xff2020);
        g.drawRect(map.toScreenX(targetX), map.toScreenY(targetY), DungeonMap.TILE - 1, DungeonMap.TILE - 1);
        g.drawRect(map.toScreenX(targetX) + 1, map.toScreenY(targetY) + 1, DungeonMap.TILE - 3, DungeonMap.TILE - 3);
    }

    public final void setActive(boolean active) {
    }

    public final void update() {
        Input.poll(canvas);
        DungeonMap map = Game.getInstance().getWorld().getMap();
        if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            ScreenManager.getInstance().back();
            if (spell != null)
                spell.castAt(targetX, targetY);
        } else if (Input.isPressed(GameCanvas.UP_PRESSED) && targetY > 0)
            targetY--;
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED) && targetY < map.getHeight() - 1)
            targetY++;
        else if (Input.isPressed(GameCanvas.LEFT_PRESSED) && targetX > 0)
            targetX--;
        else if (Input.isPressed(GameCanvas.RIGHT_PRESSED) && targetX < map.getWidth() - 1)
            targetX++;
        Input.reset();
    }

    public final void init() {
    }

    public final void release() {
    }
}
