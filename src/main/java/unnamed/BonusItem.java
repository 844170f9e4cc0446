package unnamed;

/** An item with bonuses on top of its own modifiers. */
public interface BonusItem {
    Modifiers getBonuses();
}
