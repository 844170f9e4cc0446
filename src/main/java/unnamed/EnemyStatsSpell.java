package unnamed;

/** Shows the stats of the targeted enemy. */
public final class EnemyStatsSpell extends Skill {

	/**
	 * This spell never levels: castAt does not change uses or level, and getLevelCap returns
	 * -1.
	 */
	public EnemyStatsSpell() {
		name = "Статистика врага";
		manaCost = 5;
		requiredMagic = 3;
	}

	/** Cast the spell.
	 *  @param x the x position.
	 *  @param y the y position. */
	public final void castAt(final int x, final int y) {
		/** The Cell at (x, y). */
		final Cell selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x, y);
		// Cast on enemy and show its stats.
		if (selectedCellEntry instanceof Creature)
			ScreenManager.getInstance().show(new UnitStatsScreen((Creature) selectedCellEntry));
		else // Cast on empty cell or obstacle: refund the mana.
			Game.getInstance().getPlayer().getStats().add(9, getManaCost());
	}

	/** Select target. */
	public final void activate() {
		ScreenManager.getInstance().show(new TargetSelector(this));
	}

	/** Returns the spell's description. */
	public final String getDescription() {
		return "Показывает статистику врага";
	}

	/** Returns the spell's level cap. */ public final int getLevelCap() { return -1; }

	/** Gets the name of the spell. */ public final String getName() { return name; }

}
