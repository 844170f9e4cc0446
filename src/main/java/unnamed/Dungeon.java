package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * The dungeon: its depth and the level being played. A level is built from its seed, so a saved
 * game rebuilds the same level.
 */
public final class Dungeon {
    /** The master of the dungeon waits on this level. */
    public static final int LAST_DEPTH = 20;
    private int depth;
    private long seed;
    private DungeonMap map;
    private DungeonScreen screen;

    /** Starts a new game: no level yet. */
    public final void reset() {
        depth = 0;
        map = null;
        Game.getInstance().getCreatures().removeAllElements();
        Game.getInstance().setMessageBox(null);
        Game.getInstance().setBossKilled(false);
    }

    /**
     * Builds level depth. Unless restore is set a new seed is drawn; a restored level is built
     * from the seed given.
     */
    public final void enterLevel(int depth, boolean restore, long seed) {
        this.depth = depth;
        this.seed = restore ? seed : new Random().nextLong();
        Random rng = new Random(this.seed);
        Actor.random.setSeed(this.seed);
        Game.getInstance().getCreatures().removeAllElements();
        map = new DungeonMap(14 + depth / 2, 14 + depth / 2);
        MapBuilder.generate(map, rng, 3, 4);

        Player player = Game.getInstance().getPlayer();
        placeOnFloor(player, rng);
        if (depth < LAST_DEPTH) {
            // The stairs can't be walked over, so they stand where they cut no way off.
            int[] cell = freeCell(rng, true);
            map.setObject(cell[0], cell[1], new DungeonDescentItem("/stairs.png"));
        }
        // Deeper levels have more monsters and stronger kinds: the weakest kind comes first.
        int count = 3 + depth;
        for (int i = 0; i < count; i++) {
            int[] cell = freeCell(rng, false);
            int kinds = Math.min(7, 1 + (depth + 1) / 2);
            Creature creature = createCreature(rng.nextInt(kinds), cell[0], cell[1]);
            map.setObject(cell[0], cell[1], creature);
            Game.getInstance().getCreatures().addElement(creature);
        }
        // A new level brings a quest: kill every monster of one kind on it.
        Vector creatures = Game.getInstance().getCreatures();
        if (!restore && player.getQuests().size() < 3) {
            String name = ((Creature) creatures.elementAt(rng.nextInt(count))).getName();
            int same = 0;
            for (int i = 0; i < count; i++)
                if (((Creature) creatures.elementAt(i)).getName().equals(name))
                    same++;
            player.getQuests().add(new KillQuest(name, same));
        }
        if (depth >= LAST_DEPTH) {
            int[] cell = freeCell(rng, false);
            Creature master = new DungeonMaster(cell[0], cell[1]);
            map.setObject(cell[0], cell[1], master);
            Game.getInstance().getCreatures().addElement(master);
        }
        if (screen != null)
            screen.onResume();
    }

    private static Creature createCreature(int kind, int x, int y) {
        switch (kind) {
        case 0: return new RatMonster(x, y);
        case 1: return new Skeleton(x, y);
        case 2: return new OrkMonster(x, y);
        case 3: return new GolemMonster(x, y);
        case 4: return new LiveFireMonster(x, y);
        case 5: return new BabyDragon(x, y);
        default: return new Dragon(x, y);
        }
    }

    private void placeOnFloor(Actor actor, Random rng) {
        int[] cell = freeCell(rng, false);
        actor.setPosition(cell[0], cell[1]);
        map.setObject(cell[0], cell[1], actor);
    }

    /** A bare floor cell; with open set, one whose floor neighbours stay joined without it. */
    private int[] freeCell(Random rng, boolean open) {
        while (true) {
            int x = 1 + rng.nextInt(map.getWidth() - 2);
            int y = 1 + rng.nextInt(map.getHeight() - 2);
            if (map.getObjectCount(x, y) == 1 && floor(x, y) && (!open || joinedAround(x, y)))
                return new int[] { x, y };
        }
    }

    /**
     * True when the floor cells beside x, y (a door stands on floor) make one group around it,
     * each side joined to the next through the corner between them, so a way past it remains.
     */
    private boolean joinedAround(int x, int y) {
        int[] dx = { 1, 1, 0, -1, -1, -1, 0, 1 };
        int[] dy = { 0, 1, 1, 1, 0, -1, -1, -1 };
        int groups = 0;
        for (int i = 0; i < 8; i += 2)
            if (floor(x + dx[i], y + dy[i]) && !(floor(x + dx[i + 1], y + dy[i + 1]) && floor(x + dx[(i + 2) % 8], y + dy[(i + 2) % 8])))
                groups++;
        return groups <= 1;
    }

    private boolean floor(int x, int y) {
        return map.getObject(x, y, 0).isPassable();
    }

    public final DungeonMap getMap() {
        return map;
    }

    public final int getDepth() {
        return depth;
    }

    public final long getSeed() {
        return seed;
    }

    /** The stairs stay locked until the player has the key. */
    public final boolean isLocked() {
        return !Game.getInstance().getPlayer().hasKey();
    }

    public final void setScreen(DungeonScreen screen) {
        this.screen = screen;
    }

    /** Drops an item on the pile at position, making the pile when there is none. */
    public final void drop(Equipable item, int[] position) {
        ItemTile pile = null;
        for (int i = 0; i < map.getObjectCount(position[0], position[1]); i++)
            if (map.getObject(position[0], position[1], i) instanceof ItemTile)
                pile = (ItemTile) map.getObject(position[0], position[1], i);
        if (pile == null)
            pile = new ItemTile("/itemsPile.png", position[0], position[1]);
        pile.addOccupant((NamedEntry) item);
    }
}
