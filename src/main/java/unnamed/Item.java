/*
 * A weapon entry that the inventory weighs and that fights read through getDamage; it also saves
 * itself to a data stream. writeState puts a tag first, and readState expects the caller to have
 * read that tag already, so both walk the same fields in the same order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A weapon: its damage range, enchant level, modifiers and kind (0 melee, 1 ranged).
 */
public class Item extends NamedEntry implements Equipable, Storable {
    private DamageRange damageRange = new DamageRange(1, 2);
    private int enchantLevel;
    private Modifiers modifiers = new Modifiers();
    private int cost;
    /**
     * Inventory.add sums getWeight against a capacity of 30, so a default weapon uses 3 of it;
     * subclasses can set this field directly.
     */
    protected int weight = 3;
    private int type;

    public Item() {
        setLabel("Оружие");
    }

    public final DamageRange getDamageRange() {
        return damageRange;
    }

    public final void setDamageRange(DamageRange damageRange) {
        this.damageRange = damageRange;
    }

    /** Damage and attack as {min, max, enchant level}. */
    public final int[] getDamage() {
        // A new array is built on each call; the default range with no enchant gives {1, 2, 0}.
        return new int[] { damageRange.getMin(), damageRange.getMax(), enchantLevel };
    }

    public final int getEnchantLevel() {
        return enchantLevel;
    }

    public final void setEnchantLevel(int enchantLevel) {
        this.enchantLevel = enchantLevel;
    }

    public final Modifiers getModifiers() {
        return modifiers;
    }

    public final void setEnchantments(Modifiers modifiers) {
        this.modifiers = modifiers;
    }

    public final int getCost() {
        return cost;
    }

    public final void setCost(int cost) {
        this.cost = cost;
    }

    public final int getWeight() {
        return weight;
    }

    /** 0 for a melee weapon, 1 for a ranged one. */
    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /** Layout: tag, label, cost, weight, kind, enchant level, modifier pairs, damage min and max. */
    public void writeState(DataOutputStream dos) {
        try {
            dos.writeUTF("Предмет");
            dos.writeUTF(getLabel());
            dos.writeInt(cost);
            dos.writeInt(weight);
            dos.writeInt(type);
            dos.writeInt(enchantLevel);
            int[] keys = modifiers.getKeys();
            // The pair count goes first so readState knows how many key and value ints follow.
            dos.writeInt(keys.length);
            for (int i = 0; i < keys.length; i++) {
                dos.writeInt(keys[i]);
                dos.writeInt(modifiers.get(keys[i]).intValue());
            }
            dos.writeInt(damageRange.getMin());
            dos.writeInt(damageRange.getMax());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads what writeState wrote, after the tag. */
    public void readState(DataInputStream dis) {
        try {
            setLabel(dis.readUTF());
            cost = dis.readInt();
            weight = dis.readInt();
            type = dis.readInt();
            enchantLevel = dis.readInt();
            int count = dis.readInt();
            // Arguments are read left to right, so each pair is key then value, as written; the
            // pairs are set on the current modifiers object, not on a new one.
            for (int i = 0; i < count; i++)
                modifiers.setValue(dis.readInt(), dis.readInt());
            // Left-to-right evaluation reads min before max, which matches the write order.
            damageRange = new DamageRange(dis.readInt(), dis.readInt());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
