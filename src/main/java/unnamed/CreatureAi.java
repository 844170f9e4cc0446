package unnamed;

/** What a monster does in its turn. */
public interface CreatureAi {
    void act();
}
