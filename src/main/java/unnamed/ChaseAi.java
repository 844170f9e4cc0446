package unnamed;

/**
 * The monsters' AI: a creature that the player comes near closes in on him, and attacks him by
 * stepping into his cell. A creature brought to 0 HP by a spell dies in its next turn.
 */
public final class ChaseAi implements CreatureAi {
    /** How far (in steps) a monster notices the player. */
    private static final int RANGE = 6;
    private final Creature creature;

    public ChaseAi(Creature creature) {
        this.creature = creature;
    }

    public final void act() {
        if (Game.getInstance().isPaused())
            return;
        if (creature.getStats().get(5) <= 0) {
            creature.onHit(creature.getStats());
            return;
        }
        Player player = Game.getInstance().getPlayer();
        DungeonMap map = Game.getInstance().getWorld().getMap();
        int dx = player.getTileX() - creature.getTileX();
        int dy = player.getTileY() - creature.getTileY();
        if (Math.abs(dx) + Math.abs(dy) > RANGE)
            return;
        int sx = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int sy = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        boolean frozen = creature.sleepTurns != 0;
        int x = creature.getTileX();
        int y = creature.getTileY();
        if (Math.abs(dx) >= Math.abs(dy)) {
            creature.move(sx, 0, map);
            // Blocked along the longer axis: try the other one.
            if (!frozen && x == creature.getTileX() && sy != 0 && Math.abs(dx) > 1)
                creature.move(0, sy, map);
        } else {
            creature.move(0, sy, map);
            if (!frozen && y == creature.getTileY() && sx != 0 && Math.abs(dy) > 1)
                creature.move(sx, 0, map);
        }
    }
}
