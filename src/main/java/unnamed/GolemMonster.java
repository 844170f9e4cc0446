/*
 * Builds a golem creature at the given position with a chasing AI and a shared sprite, then picks
 * a strength tier from one roll of random.nextInt(101). The tier sets the level passed to
 * initStats and may replace the name. Every tier equips a melee weapon made at the player's level.
 */
package unnamed;

public final class GolemMonster extends Creature {

    public GolemMonster(int x, int y) {
        super(x, y);
        setName("\u0413\u043E\u043B\u0435\u043C");
        activate(true);
        // The sprite is loaded by the first golem and reused by all later ones through the static
        // field.
        if (golemSprite == null) {
            golemSprite = new Sprite("/golem.png", DungeonMap.TILE);
        }
        setSprite(golemSprite);
        setAi(new ChaseAi(this));
        int level = Dice.levelOf(Game.getInstance().getPlayer());
        // r takes 101 values, 0 to 100. 99 and 100 (2 values) give player level + 3, 80 to 98 (19)
        // give + 2, 0 to 10 (11) give - 1, and 11 to 79 (69) keep the player's level.
        int r = random.nextInt(101);
        if (r >= 99) {
            int tierLevel = Dice.levelOf(Game.getInstance().getPlayer()) + 3;
            initStats(0, 2, 3, 0, tierLevel);
            setName("\u0421\u0438\u043B\u044C\u043D\u044B\u0439 \u0433\u043E\u043B\u0435\u043C");
            getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(level), getStats());
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        } else if (r >= 80) {
            int tierLevel = Dice.levelOf(Game.getInstance().getPlayer()) + 2;
            initStats(0, 2, 3, 0, tierLevel);
            setName("\u0411\u043E\u043B\u044C\u0448\u043E\u0439 \u0433\u043E\u043B\u0435\u043C");
            getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(level), getStats());
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        } else if (r <= 10) {
            int tierLevel = Dice.levelOf(Game.getInstance().getPlayer()) - 1;
            // Clamps to at least 1, so a level 1 player meets weak golems at level 1, not 0.
            if (tierLevel <= 0) {
                tierLevel = 1;
            }
            initStats(0, 2, 3, 0, tierLevel);
            setName("\u0421\u043B\u0430\u0431\u044B\u0435 \u0433\u043E\u043B\u0435\u043C");
            getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(level), getStats());
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        } else {
            // The base tier keeps the name set at the top of the constructor.
            initStats(0, 2, 3, 0, level);
            getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(level), getStats());
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        }
    }

    /**
     * Null until the first golem is built; shared by all instances afterwards.
     */
    private static Sprite golemSprite;
}
