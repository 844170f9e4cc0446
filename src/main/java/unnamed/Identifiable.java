package unnamed;

/** A magic item: it must be identified before use, and brings modifiers when worn. */
public interface Identifiable extends Equipable {
    boolean isIdentified();

    void setIdentified(boolean identified);

    Modifiers getModifiers();
}
