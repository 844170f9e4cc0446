/*
 * Defines a spell that sets the player's vision radius and an effect duration when activated, and
 * levels itself up with use. Each activation applies a radius equal to the level, capped at 3, and
 * counts a use. When uses reaches getLevelCap, the spell raises level, manaCost and duration. save
 * and load persist the fields in a fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class VisionSpell extends Skill {

    public VisionSpell() {
        duration = 10;
        radius = 1;
        name = "\u041F\u043E\u0432\u044B\u0448\u0435\u043D\u0438\u0435";
        manaCost = 3;
        requiredMagic = 2;
    }

    public final void activate() {
        // The radius follows level, so level 1 gives 1 and level 5 gives 3 after the cap.
        radius = level;
        if (radius > 3) {
            radius = 3;
        }
        Player player = Game.getInstance().getPlayer();
        player.setVisionRadius(radius);
        player.setDuration(duration);
        uses++;
        // Every 15 casts level up, adding 2 to duration. Duration starts at 10 and reaches 40
        // after 15 level-ups; getLevelCap then returns -1, which uses never equals, so levelling
        // stops there.
        if (uses == getLevelCap()) {
            uses = 0;
            level++;
            if (level == 2 || level == 3) {
                radius++;
            }
            // Same formula as Fire Blast: level 2 gives 4, and level 16 gives 3 + (int) 22.5 = 25.
            manaCost = 3 + (int) ((level - 1) * 1.5F);
            duration += 2;
        }
    }

    public final String getDescription() {
        return "\u0423\u0432\u0435\u043B\u0438\u0447\u0438\u0432\u0430\u0435\u0442 \u0440\u0430\u0434\u0438\u0443\u0441 \u043E\u0431\u0437\u043E\u0440\u0430" + radius + ". Time of efect : " + duration;
    }

    public final int getLevelCap() {
        if (duration == 40) {
            return -1;
        }
        return 15;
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
            dos.writeInt(duration);
            dos.writeInt(radius);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the six ints that save writes after name, in order; on IOException the trace is
     * printed and unread fields keep their earlier values.
     */
    final void load(DataInputStream dis) {
        try {
            manaCost = dis.readInt();
            level = dis.readInt();
            requiredMagic = dis.readInt();
            uses = dis.readInt();
            duration = dis.readInt();
            radius = dis.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Effect length passed to Player.setDuration; starts at 10 and grows by 2 per level.
     */
    private int duration;
    /**
     * Recomputed from level at the start of each activate; also shown in getDescription and saved.
     */
    private int radius;
}
