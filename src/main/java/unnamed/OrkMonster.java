/*
 * Builds an ork creature with a chasing AI, then picks a strength tier from one roll of
 * random.nextInt(101). Within the tier it picks melee or archer at odds of 2 to 1. Archers swap to
 * the archer sprite, call initStats with the first two arguments exchanged and get a ranged
 * weapon; melee orks get a melee weapon. Weapons are made at the tier level, while any extra item
 * from createItem uses the player's level.
 */
package unnamed;

public final class OrkMonster extends Creature {

    public OrkMonster(int x, int y) {
        super(x, y);
        setName("\u041E\u0440\u043A");
        activate(true);
        // Default sprite; the archer branches replace it below.
        setSprite(orkSprite);
        setAi(new ChaseAi(this));
        int level = Dice.levelOf(Game.getInstance().getPlayer());
        // r covers 0 to 100. 95 to 100 (6 values) give player level + 3, 80 to 94 (15) give + 1, 0
        // to 10 (11) give - 1 clamped to 1, and 11 to 79 (69) keep the player's level.
        int r = random.nextInt(101);
        if (r >= 95) {
            int tierLevel = Dice.levelOf(Game.getInstance().getPlayer()) + 3;
            // nextInt(3) returns 0, 1 or 2, and only 2 picks the archer, so archers come up one
            // time in three.
            if (random.nextInt(3) != 2) {
                setName("\u0421\u0438\u043B\u044C\u043D\u044B\u0439 \u043E\u0440\u043A");
                initStats(0, 4, 4, 0, tierLevel);
                getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(tierLevel), getStats());
            } else {
                setSprite(orkArcherSprite);
                setName("\u0421\u0438\u043B\u044C\u043D\u044B\u0439 \u043E\u0440\u043A \u043B\u0443\u0447\u043D\u0438\u043A");
                initStats(4, 0, 4, 0, tierLevel);
                getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(tierLevel), getStats());
            }
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        } else if (r >= 80) {
            int tierLevel = Dice.levelOf(Game.getInstance().getPlayer()) + 1;
            if (random.nextInt(3) != 2) {
                setName("\u0411\u043E\u043B\u044C\u0448\u043E\u0439 \u043E\u0440\u043A");
                initStats(0, 4, 4, 0, tierLevel);
                getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(tierLevel), getStats());
            } else {
                setSprite(orkArcherSprite);
                setName("\u0411\u043E\u043B\u044C\u0448\u043E\u0439 \u043E\u0440\u043A \u043B\u0443\u0447\u043D\u0438\u043A");
                initStats(4, 0, 4, 0, tierLevel);
                getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(tierLevel), getStats());
            }
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        } else if (r <= 10) {
            int tierLevel = Dice.levelOf(Game.getInstance().getPlayer()) - 1;
            // Clamped so a level 1 player never gets a level 0 ork.
            if (tierLevel <= 0) {
                tierLevel = 1;
            }
            if (random.nextInt(3) != 2) {
                setName("\u0421\u043B\u0430\u0431\u044B\u0435 \u043E\u0440\u043A");
                initStats(0, 4, 4, 0, tierLevel);
                getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(tierLevel), getStats());
            } else {
                setSprite(orkArcherSprite);
                setName("\u0421\u043B\u0430\u0431\u044B\u0435 \u043E\u0440\u043A \u043B\u0443\u0447\u043D\u0438\u043A");
                initStats(4, 0, 4, 0, tierLevel);
                getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(tierLevel), getStats());
            }
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        } else {
            // The base melee ork keeps the name and sprite set at the top of the constructor.
            if (random.nextInt(3) != 2) {
                initStats(0, 4, 4, 0, level);
                getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(level), getStats());
            } else {
                setSprite(orkArcherSprite);
                setName("\u041E\u0440\u043A \u043B\u0443\u0447\u043D\u0438\u043A");
                initStats(4, 0, 4, 0, level);
                getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(level), getStats());
            }
            if (r >= 80) {
                Equipable item = (Equipable) ItemFactory.getInstance().createItem(2, level);
                getEquipment().equip(item, getStats());
            }
        }
    }

    /**
     * Both sprites load once when the class is initialised, before any ork is built, and all
     * instances share them.
     */
    private static Sprite orkSprite = new Sprite("/ork.png", DungeonMap.TILE);
    private static Sprite orkArcherSprite = new Sprite("/ork_archer.png", DungeonMap.TILE);
}
