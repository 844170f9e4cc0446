package unnamed;

/** 1 life = 3 HP, 1 magic = 5 mana; every 4 hits give back 2 mana. Knows every spell. */
public final class Mage extends Player {
    public Mage() {
        super("Маг", 3, 5, 4, 2);
        Game.getInstance().setPlayer(this);
        giveWeapon(ItemFactory.getInstance().createMeleeWeapon(1));
        getSpellBook().add(new IdentifySpell());
        getSpellBook().add(new FireBlastSpell());
        getSpellBook().add(new FrozenBallSpell());
        getSpellBook().add(new FrozenBlastSpell());
        getSpellBook().add(new EnemyStatsSpell());
    }
}
