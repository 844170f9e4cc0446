package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/** A quest in the player's list. */
public abstract class Quest {
    /** A short name for the quest list. */
    public abstract String getShortText();

    /** What is left to do. */
    public abstract String getProgressText();

    /** Told of every creature that dies. */
    public abstract void onKill(Creature creature);

    public abstract void save(DataOutputStream dos);

    public abstract void load(DataInputStream dis);
}
