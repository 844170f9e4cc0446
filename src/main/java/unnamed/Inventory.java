package unnamed;

import java.util.Vector;

/**
 * The player's bag, his two weapon slots and what he wears. Keys 7 and 9 make slot 1 or slot 2
 * the active weapon.
 */
public final class Inventory extends Equipment {
    /** How much the bag holds; every entry weighs its weight, 1 unless it says otherwise. */
    public static final int CAPACITY = 30;
    private final Vector items = new Vector();
    private Item slot1;
    private Item slot2;
    private int activeSlot = 1;

    /** Puts entry in the bag; false when it is too heavy to carry. */
    public final boolean add(NamedEntry entry) {
        int weight = weightOf(entry);
        for (int i = 0; i < items.size(); i++)
            weight += weightOf((NamedEntry) items.elementAt(i));
        if (weight > CAPACITY)
            return false;
        items.addElement(entry);
        return true;
    }

    private static int weightOf(NamedEntry entry) {
        return entry instanceof Item ? ((Item) entry).getWeight() : 1;
    }

    /** Takes entry out of the bag and out of any slot. */
    public final void remove(NamedEntry entry) {
        items.removeElement(entry);
        if (slot1 == entry)
            slot1 = null;
        if (slot2 == entry)
            slot2 = null;
    }

    public final Vector getItems() {
        return items;
    }

    public final Item getSlot1() {
        return slot1;
    }

    public final void setSlot1(Item item) {
        slot1 = item;
    }

    public final Item getSlot2() {
        return slot2;
    }

    public final void setSlot2(Item item) {
        slot2 = item;
    }

    public final int getActiveSlot() {
        return activeSlot;
    }

    /** Key 7: slot 1 becomes the active weapon. */
    public final void selectSlot1() {
        activeSlot = 1;
    }

    /** Key 9: slot 2 becomes the active weapon. */
    public final void selectSlot2() {
        activeSlot = 2;
    }

    /** The active slot's weapon, else a weapon worn, else null. */
    public final Item getWeapon() {
        Item weapon = activeSlot == 1 ? slot1 : slot2;
        return weapon != null ? weapon : super.getWeapon();
    }
}
