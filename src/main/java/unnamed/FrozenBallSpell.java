package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Frozen ball: damages the target creature and freezes it for some turns.
 * Damage, freeze duration and mana cost grow with the spell's level. */
public final class FrozenBallSpell extends Skill {

	// Scaling constants.
	private final int LEVEL_UP_AFTER_NUMBER_OF_CASTS = 25;
	private final float DAMAGE_SCALE = 1.2f;
	private final float FREEZE_TURNS_SCALE = 0.5f; // Freezing 1 turn every 2 levels.

	// Battle constants.
	/** The damage. */ private int damage = 1;
	/** The number of turns to freeze the target for. */ private int freezeTurns = 1;

	/** Constructor. */
	public FrozenBallSpell() {
		manaCost = 4; // Mana cost.
		name = "FrozenBall"; // Display name.
		requiredMagic = 4; // Required magic.
	}

	/** Casts the spell at the given cell. */
	public final void castAt(final int x, final int y) {
		/** The Cell at (x, y). */
		final Cell selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x, y);
		if (selectedCellEntry instanceof Creature) {
			/** The attacked unit. */
			final Creature defender = (Creature) selectedCellEntry;
			/** Message. Either the battle message which displays battle dialog messages, or a separate message. */
			MessageBox message = Game.getInstance().getMessageBox();
			if (message == null) {
				message = new MessageBox();
				Game.getInstance().setMessageBox(message);
			}
			// The battle log is created once and stored, so later hits append to the same box.
			message.addText(defender.getName() + " (" + Dice.levelOf(defender) + ") " + " попал в" + damage, 0xaa00);
			defender.freeze(freezeTurns);
			defender.getStats().add(5, -damage);
			// Target killed: award experience.
			if (defender.getStats().get(5) <= 0) {
				// XP is 100 plus 100 per level the target is above the player, divided by 3 and
				// truncated, floored at 0. Target 5 against player 2 gives 200. Being 4 levels
				// below gives 100 - 133 = -33, awarded as 0.
				final int xp = 100 + 100 * (Dice.levelOf(defender) - Dice.levelOf(Game.getInstance().getPlayer())) / 3;
				Game.getInstance().getPlayer().getStats().add(7, (xp < 0 ? 0 : xp));
				message.addLine("XP получил : " + (xp < 0 ? 0 : xp));
			}
			// The player successfully casted this spell.
			if (++uses == LEVEL_UP_AFTER_NUMBER_OF_CASTS) {
				// Only casts that hit a creature count. Each 25 of them raise the level and
				// restart the count.
				uses = 0;
				// LevelUp!
				++level;
				// Recalculate the scaled attributes.
				manaCost = 4 + (int) ((level - 1) * 1.5f);
				// Level 2 gives damage 1 + (int)1.2 = 2, freeze 1 + (int)0.5 = 1 and mana 4 +
				// (int)1.5 = 5. Level 3 gives 3, 2 and 7.
				damage = 1 + (int) ((level - 1) * DAMAGE_SCALE);
				freezeTurns = 1 + (int) ((level - 1) * FREEZE_TURNS_SCALE);
			}
		} else // Empty cell or an obstacle: refund the mana.
			Game.getInstance().getPlayer().getStats().add(9, getManaCost());
	}

	/** Select target. */
	public final void activate() {
		ScreenManager.getInstance().show(new TargetSelector(this));
	}

	/** Returns the spell's description. */
	public final String getDescription() {
		return "Throws frozenball at target, makes " + damage + " damage, and freezes it for " + freezeTurns + " turn(s).";
	}

	/** Returns the spell's level cap. */ public final int getLevelCap() { return LEVEL_UP_AFTER_NUMBER_OF_CASTS; }

	/** Save state. */
	final void save(final DataOutputStream dos) {
		try {
			// Field order must match load, which starts at manaCost and does not read the
			// name back.
			dos.writeUTF(name);
			dos.writeInt(manaCost); // Save the cost and other spell-progression based attributes.
			dos.writeInt(level);
			dos.writeInt(requiredMagic); // Save the required magic.
			dos.writeInt(uses); // Save the number of spell casts.
			dos.writeInt(damage);
			dos.writeInt(freezeTurns);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/** Load state. */
	final void load(final DataInputStream dis) {
		try {
			manaCost = dis.readInt();
			level = dis.readInt();
			requiredMagic = dis.readInt();
			uses = dis.readInt();
			damage = dis.readInt();
			freezeTurns = dis.readInt();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

}
