/*
 * Builds a rat whose strength tracks the player's level: the first rat loads the sprite that later
 * rats reuse, then a random roll picks a variant name and the last initStats argument.
 */
package unnamed;

/** A rat monster. */
public final class RatMonster extends Creature {

	/** Sprite shared by all rats. */
	private static Sprite ratSprite;

	/** Constructor. */
	public RatMonster(final int x, final int y) {
		super(x, y);
		setName("Крыса");
		activate(true);
		if (ratSprite == null)
			ratSprite = new Sprite("/rat.png", DungeonMap.TILE);
		setSprite(ratSprite);
		setAi(new ChaseAi(this));
		final int level = Dice.levelOf(Game.getInstance().getPlayer());
		final int roll;
		// nextInt(101) gives 0 to 100: 99 and 100 make a strong rat, 80 to 98 a big one, 0 to 10 a
		// weak one, and 11 to 79 a plain one.
		if ((roll = random.nextInt(101)) >= 99) { // Strong rat.
			setName("Сильная  крыса");
			initStats(0, 5, 3, 0, level + 2);
		} else if (roll >= 80) { // Big rat.
			setName("Большая крыса");
			initStats(0, 5, 3, 0, level + 1);
		} else if (roll <= 10) { // Weak rat.
			setName("Слабая крыса");
			// Math.max keeps this at 1 or more, so a level 1 player gets 1 here, not 0.
			initStats(0, 5, 3, 0, Math.max(1, level - 1));
		} else
			initStats(0, 5, 3, 0, level);
	}

}
