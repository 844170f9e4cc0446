package unnamed;

/** The master of the dungeon: a dragon on the last level. Killing it ends the mission. */
public final class DungeonMaster extends Dragon {
    public DungeonMaster(int x, int y) {
        super(x, y);
        setName("Господин подземелья");
    }

    protected final void die() {
        super.die();
        Game.getInstance().setBossKilled(true);
    }
}
