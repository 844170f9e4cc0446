package unnamed;

/** Experience needed for the next level: 500 * L * (L + 1) at level L, so 1000 at level 1. */
public final class LevelTable {
    /** Experience at which the player reaches the next level. */
    public static int nextLevelExperience = 1000;

    private LevelTable() {
    }

    /** Gives the player 6 level points for every level his experience has reached. */
    public static void check(Player player) {
        Stats stats = player.getStats();
        while (stats.get(7) >= experienceFor(Dice.levelOf(player)))
            stats.add(8, 6);
        nextLevelExperience = experienceFor(Dice.levelOf(player));
    }

    private static int experienceFor(int level) {
        return 500 * level * (level + 1);
    }
}
