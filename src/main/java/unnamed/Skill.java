package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A spell in the player's book. Casting it costs manaCost and needs requiredMagic points of
 * magic; every use counts, and getLevelCap uses raise its level (-1: it has no next level).
 */
public abstract class Skill {
    protected String name = "";
    protected int manaCost;
    protected int requiredMagic;
    protected int level = 1;
    protected int uses;

    public String getName() {
        return name;
    }

    public final int getManaCost() {
        return manaCost;
    }

    public final int getRequiredMagic() {
        return requiredMagic;
    }

    public final int getLevel() {
        return level;
    }

    public final int getUses() {
        return uses;
    }

    public abstract int getLevelCap();

    public abstract String getDescription();

    /** Casts the spell; a spell with a target opens the target selector here. */
    public abstract void activate();

    /** Casts a targeted spell at a cell; a spell without a target has nothing to do there. */
    public void castAt(int x, int y) {
    }

    /** Writes name, cost, level, required magic and uses; subclasses add their own fields. */
    void save(DataOutputStream dos) {
        try {
            dos.writeUTF(name);
            dos.writeInt(manaCost);
            dos.writeInt(level);
            dos.writeInt(requiredMagic);
            dos.writeInt(uses);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads what save wrote, after the name. */
    void load(DataInputStream dis) {
        try {
            manaCost = dis.readInt();
            level = dis.readInt();
            requiredMagic = dis.readInt();
            uses = dis.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
