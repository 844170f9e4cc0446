package unnamed;

/** 1 life = 5 HP, 1 magic = 2 mana; every 5 hits give back 1 mana. */
public final class Warrior extends Player {
    public Warrior() {
        super("Воин", 5, 2, 5, 1);
        Game.getInstance().setPlayer(this);
        giveWeapon(ItemFactory.getInstance().createMeleeWeapon(1));
    }
}
