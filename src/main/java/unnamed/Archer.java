package unnamed;

/** 1 life = 4 HP, 1 magic = 4 mana; every 4 hits give back 1 mana. Starts with a ranged weapon. */
public final class Archer extends Player {
    public Archer() {
        super("Лучник", 4, 4, 4, 1);
        // The archer must be the player before his bow is made, or it gets the non-archer penalty.
        Game.getInstance().setPlayer(this);
        giveWeapon(ItemFactory.getInstance().createRangedWeapon(1));
    }
}
