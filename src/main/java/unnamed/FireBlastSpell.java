/*
 * Defines a damage spell that, when cast at a map cell, strikes every Creature in the 3x3 block
 * centred there. Non-immune creatures lose damage from stat 5. A creature brought to 0 or below
 * pays the player stat 7, scaled by the level gap; otherwise it is woken. A cast that damages
 * nothing refunds its mana into player stat 9, while hitting casts count towards levelling, which
 * raises manaCost and damage. activate opens a TargetSelector given this spell, and save and load
 * persist the fields in a fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class FireBlastSpell extends Skill {

    /**
     * Starting values for level 1; the level-up formulas in castAt give back manaCost 3 and damage
     * 1 when level is 1.
     */
    public FireBlastSpell() {
        manaCost = 3;
        damage = 1;
        name = "Fire Blast";
        requiredMagic = 5;
    }

    public final void castAt(int x, int y) {
        Cell entity = null;
        boolean hit = false;
        // Indices 0 to 8 visit the centre, then left, right, above (y - 1), below (y + 1) and the
        // four diagonals, so each cell of the 3x3 block is read once; entity is replaced on every
        // pass.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x, y);
            } else if (i == 1) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x - 1, y);
            } else if (i == 2) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x + 1, y);
            } else if (i == 3) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x, y - 1);
            } else if (i == 4) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x, y + 1);
            } else if (i == 5) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x - 1, y + 1);
            } else if (i == 6) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x + 1, y + 1);
            } else if (i == 7) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x - 1, y - 1);
            } else if (i == 8) {
                entity = Game.getInstance().getWorld().getMap().getEntryAt(x + 1, y - 1);
            }
            // Cells that hold no Creature are skipped; hit stays false unless some non-immune
            // creature is damaged.
            if (entity instanceof Creature) {
                Creature creature = (Creature) entity;
                MessageBox messageBox = Game.getInstance().getMessageBox();
                // A shared MessageBox is created and registered with Game on first need, so later
                // lines in the same cast append to it.
                if (messageBox == null) {
                    messageBox = new MessageBox();
                    Game.getInstance().setMessageBox(messageBox);
                }
                // Immune creatures take no damage and do not set hit, so a cast that only reaches
                // them is refunded.
                if (creature instanceof LiveFireMonster) {
                    messageBox.addLine("This creature is immune to fire!");
                    creature.wakeUp();
                } else {
                    messageBox.addText(creature.getName() + " (" + Dice.levelOf(creature) + ") " + " was hit for " + damage, 0xaa00);
                    hit = true;
                    creature.getStats().add(5, -damage);
                    if (creature.getStats().get(5) <= 0) {
                        // Integer division truncates toward zero. Creature level 4 against player
                        // 1 gives 100 + 300 / 3 = 200. Level 1 against player 2 gives 100 - 100 /
                        // 3 = 67. Level 1 against player 5 gives 100 - 133 = -33, which the next
                        // check clamps to 0.
                        int gain = 100 + 100 * (Dice.levelOf(creature) - Dice.levelOf(Game.getInstance().getPlayer())) / 3;
                        if (gain < 0) {
                            gain = 0;
                        }
                        Game.getInstance().getPlayer().getStats().add(7, gain);
                        messageBox.addLine("XP gained : " + gain);
                    } else {
                        creature.wakeUp();
                    }
                }
            }
        }

        // If nothing was hit, getManaCost() is added back to player stat 9, the stat SpellScreen takes
        // the manaCost from.
        if (hit) {
            // uses counts casts that hit, not creatures hit, so one cast striking three creatures
            // adds 1.
            uses++;
            // Every 25 hitting casts level up, e.g. level 2 gives manaCost 4 and damage 2, level 3
            // gives manaCost 6 and damage 3.
            if (uses == 25) {
                uses = 0;
                level++;
                // The int casts truncate the fractions: level 4 gives manaCost 3 + (int) 4.5 = 7
                // and damage 1 + (int) 3.6 = 4.
                manaCost = 3 + (int) ((level - 1) * 1.5F);
                damage = 1 + (int) ((level - 1) * 1.2F);
            }
        } else {
            // No level-up happens on this path, so getManaCost() still returns the cost held
            // before the cast.
            Game.getInstance().getPlayer().getStats().add(9, getManaCost());
        }
    }

    public final void activate() {
        ScreenManager.getInstance().show(new TargetSelector(this));
    }

    public final String getDescription() {
        // Reads damage at call time, so the text follows level-ups.
        return "Throws fireball at target and nearby monsters, makes " + damage + " damage.";
    }

    public final int getLevelCap() {
        return 25;
    }

    /**
     * Field order must match load. load starts at manaCost, so the caller must read name first.
     */
    final void save(DataOutputStream dos) {
        try {
            dos.writeUTF(name);
            dos.writeInt(manaCost);
            dos.writeInt(level);
            dos.writeInt(requiredMagic);
            dos.writeInt(uses);
            dos.writeInt(damage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the five ints that save writes after name, in the same order; on IOException the trace
     * is printed and fields not yet read keep their earlier values.
     */
    final void load(DataInputStream dis) {
        try {
            manaCost = dis.readInt();
            level = dis.readInt();
            requiredMagic = dis.readInt();
            uses = dis.readInt();
            damage = dis.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracted once from stat 5 of each non-immune creature in the blast; changes only on
     * level-up in castAt or through load.
     */
    private int damage;
}
