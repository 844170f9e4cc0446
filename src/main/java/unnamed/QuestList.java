/*
 * Keeps the player's quests in a Vector in the order they were added, and SaveLoader reads them
 * back by index.
 */
package unnamed;

import java.util.Vector;

/** The player's open quests. */
public final class QuestList {
    private final Vector quests = new Vector();

    public final void add(Quest quest) {
        quests.addElement(quest);
    }

    public final Quest get(int index) {
        return (Quest) quests.elementAt(index);
    }

    public final int size() {
        return quests.size();
    }

    /**
     * Removes only the first equal entry; a quest not in the list is ignored.
     */
    public final void remove(Quest quest) {
        quests.removeElement(quest);
    }
}
