package unnamed;

import java.io.DataOutputStream;

/** What a potion does when it is used. */
public interface Action {
    void apply();

    /** Writes the action's tag and amount into a saved game. */
    void write(DataOutputStream out);
}
