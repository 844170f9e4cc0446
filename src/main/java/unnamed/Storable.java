package unnamed;

/** Marks an item that writes its own state into a saved game. */
public interface Storable {
}
