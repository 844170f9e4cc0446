package unnamed;

/** Marks what can stand on a map cell with other layers. */
public interface Occupiable {
}
