package unnamed;

/** An item that can be worn. */
public interface Equipable {
}
