package unnamed;

/** Levels of actors. */
public final class Dice {
    private Dice() {
    }

    /**
     * An actor's level: every level is worth 6 points in stats 0..4, as Creature.initStats spends
     * them, and unspent points count too. Equipment modifiers are not part of the level.
     */
    public static int levelOf(Actor actor) {
        Stats stats = actor.getStats();
        Modifiers mods = actor.getEquipment().getModifiers();
        int points = stats.get(8);
        for (int i = 0; i <= 4; i++)
            points += stats.get(i) - mods.get(i).intValue();
        return Math.max(1, points / 6);
    }
}
