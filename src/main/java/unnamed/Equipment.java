package unnamed;

import java.util.Vector;

/**
 * What an actor wears. Equipping an item adds its modifiers into the actor's stats, and
 * unequipping takes them out again; getModifiers is the sum of everything worn.
 */
public class Equipment {
    private final Vector equipped = new Vector();
    private final Modifiers modifiers = new Modifiers();

    public final void equip(Equipable item, Stats stats) {
        if (item == null || equipped.contains(item))
            return;
        equipped.addElement(item);
        apply(item, stats, 1);
    }

    public final void unequip(Equipable item, Stats stats) {
        if (equipped.removeElement(item))
            apply(item, stats, -1);
    }

    public final boolean isEquipped(Equipable item) {
        return equipped.contains(item);
    }

    /** The items worn, in the order they were put on. */
    public final Vector getEquipped() {
        return equipped;
    }

    public final Modifiers getModifiers() {
        return modifiers;
    }

    /** The weapon used in a fight: the first weapon worn, or null for bare hands. */
    public Item getWeapon() {
        for (int i = 0; i < equipped.size(); i++)
            if (equipped.elementAt(i) instanceof Item)
                return (Item) equipped.elementAt(i);
        return null;
    }

    private void apply(Equipable item, Stats stats, int sign) {
        Modifiers mods = modifiersOf(item);
        int[] keys = mods.getKeys();
        for (int i = 0; i < keys.length; i++) {
            int value = sign * mods.get(keys[i]).intValue();
            stats.add(keys[i], value);
            modifiers.addModifier(keys[i], value);
        }
    }

    /** An armour's defence counts as a defence modifier; weapons and magic items bring their own. */
    static Modifiers modifiersOf(Equipable item) {
        Modifiers mods = new Modifiers();
        if (item instanceof ArmorItem) {
            mods.addModifier(3, ((ArmorItem) item).getDefense());
            mods.add(((ArmorItem) item).getEnchantments());
        }
        if (item instanceof Item)
            mods.add(((Item) item).getModifiers());
        if (item instanceof BonusItem)
            mods.add(((BonusItem) item).getBonuses());
        if (item instanceof Identifiable && !(item instanceof Item))
            mods.add(((Identifiable) item).getModifiers());
        return mods;
    }
}
