package unnamed;

import java.util.Vector;

/** The spells the player can cast, in the order he learnt them. */
public final class SpellBook {
    private final Vector spells = new Vector();

    public final void add(Skill spell) {
        spells.addElement(spell);
    }

    public final Skill get(int index) {
        return (Skill) spells.elementAt(index);
    }

    public final int size() {
        return spells.size();
    }

    public final void remove(Skill spell) {
        spells.removeElement(spell);
    }
}
