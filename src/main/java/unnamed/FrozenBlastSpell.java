package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Frozen blast: damages and freezes every creature in the 3x3 area around the target cell.
 * Damage, freeze duration and mana cost grow with the spell's level. */
public final class FrozenBlastSpell extends Skill {

	// Scaling constants.
	private final int LEVEL_UP_AFTER_NUMBER_OF_CASTS = 25;
	private final float DAMAGE_SCALE = 1.2f;
	private final float FREEZE_TURNS_SCALE = 0.5f; // Freezing 1 turn every 2 levels.

	// Battle constants.
	/** The damage. */ private int damage = 1;
	/** The number of turns to freeze the target for. */ private int freezeTurns = 1;

	/** Constructor. */
	public FrozenBlastSpell() {
		manaCost = 5; // Mana cost.
		name = "Frozen Blast"; // Display name.
		requiredMagic = 6; // Required magic.
	}

	/** Casts the spell at the given cell. */
	public final void castAt(final int x, final int y) {
		/** The Cell at (x, y). */
		Cell selectedCellEntry = null;
		/** Whether any creature was hit. */
		boolean hitAny = false;
		// Visits the target cell, its four orthogonal neighbours, then the four diagonals. Each
		// creature found is damaged and frozen on its own.
		for (int i = 0; i < 9; i++) { // 3 * 3 area, 9 cells.
			if (i == 0)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x, y);
			else if (i == 1)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x - 1, y);
			else if (i == 2)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x + 1, y);
			else if (i == 3)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x, y - 1);
			else if (i == 4)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x, y + 1);
			else if (i == 5)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x - 1, y + 1);
			else if (i == 6)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x + 1, y + 1);
			else if (i == 7)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x - 1, y - 1);
			else if (i == 8)
				selectedCellEntry = Game.getInstance().getWorld().getMap().getEntryAt(x + 1, y - 1);
			// selectedCellEntry is reassigned on every pass, since each i from 0 to 8 has a
			// branch.
			if (selectedCellEntry instanceof Creature) {
				/** The attacked unit. */
				final Creature defender = (Creature) selectedCellEntry;
				/** Message. Either the battle message which displays battle dialog messages, or a separate message. */
				MessageBox message = Game.getInstance().getMessageBox();
				if (message == null) {
					message = new MessageBox();
					Game.getInstance().setMessageBox(message);
				}
				message.addText(defender.getName() + " (" + Dice.levelOf(defender) + ") " + " was hit for " + damage, 0xaa00);
				defender.freeze(freezeTurns);
				defender.getStats().add(5, -damage);
				// Target killed: award experience.
				if (defender.getStats().get(5) <= 0) {
					// Each kill is scored separately with the same formula. Two kills at the
					// player's own level give 100 + 100 = 200 XP.
					final int xp = 100 + 100 * (Dice.levelOf(defender) - Dice.levelOf(Game.getInstance().getPlayer())) / 3;
					Game.getInstance().getPlayer().getStats().add(7, (xp < 0 ? 0 : xp));
					message.addLine("XP получил : " + (xp < 0 ? 0 : xp));
				}
				hitAny = true;
			}
		}
		// At least one creature was hit.
		if (hitAny) {
			// uses rises once per cast that hits anything, however many creatures were hit.
			// Each 25 such casts raise the level.
			if (++uses == LEVEL_UP_AFTER_NUMBER_OF_CASTS) {
				uses = 0;
				// LevelUp!
				++level;
				// Recalculate the scaled attributes.
				manaCost = 3 + (int) ((level - 1) * 1.5f);
				// Level 3 gives mana 3 + (int)3.0 = 6, damage 1 + (int)2.4 = 3 and freeze 1 +
				// (int)1.0 = 2.
				damage = 1 + (int) ((level - 1) * DAMAGE_SCALE);
				freezeTurns = 1 + (int) ((level - 1) * FREEZE_TURNS_SCALE);
			}
		// Empty cells or obstacles only: refund the mana.
		} else
			Game.getInstance().getPlayer().getStats().add(9, getManaCost());
	}

	/** Select target. */
	public final void activate() {
		ScreenManager.getInstance().show(new TargetSelector(this));
	}

	/** Returns the spell's description. */
	public final String getDescription() {
		return "Throws frozen blast at target and nearby monsters, makes " + damage + " damage, and freezes for " + freezeTurns + " turn(s).";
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
