/*
 * Sets up a skeleton enemy whose tier and build are rolled once, in the constructor, from the
 * player's level. A 0..100 roll picks the tier, and a one-in-three roll picks a melee build over
 * an archer build. initStats runs before each weapon is equipped, because equip is given
 * getStats(). The first skeleton loads the sprite, and all later ones share it.
 */
package unnamed;

public final class Skeleton
  extends Creature
{
  private static Sprite sprite;
  
  public Skeleton(int x, int y)
  {
    super(x, y);
    setName("Скелет");
    activate(true);
    if (sprite == null) {
      sprite = new Sprite("/skeleton.png", DungeonMap.TILE);
    }
    setSprite(sprite);
    setAi(new ChaseAi(this));
    int level = Dice.levelOf(Game.getInstance().getPlayer());
    int dice = random.nextInt(101);
    // Rare rolls give stronger variants; the armour drop always uses the base level
    if (dice >= 99)
    {
      int rankLevel = Dice.levelOf(Game.getInstance().getPlayer());
      rankLevel += 2;
      // nextInt(3) == 2 has a 1 in 3 chance and gives the melee build, weighted 4 towards melee.
      // Otherwise the archer build is used, weighted 4 towards ranged.
      if (random.nextInt(3) == 2)
      {
        setName("Сильный Скелет");
        initStats(2, 4, 2, 0, rankLevel);
        getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(rankLevel), getStats());
      }
      else
      {
        setName("Сильный лучник Скелетов");
        initStats(4, 2, 2, 0, rankLevel);
        getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(rankLevel), getStats());
      }
      if (dice >= 80) {
        getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, level), getStats());
      }
    }
    else if (dice >= 80)
    {
      int rankLevel = Dice.levelOf(Game.getInstance().getPlayer());
      rankLevel++;
      if (random.nextInt(3) == 2)
      {
        setName("Большой Скелет");
        initStats(2, 4, 2, 0, rankLevel);
        getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(rankLevel), getStats());
      }
      else
      {
        setName("Большой Скелет лучник");
        initStats(4, 2, 2, 0, rankLevel);
        getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(rankLevel), getStats());
      }
      if (dice >= 80) {
        getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, level), getStats());
      }
    }
    else if (dice <= 10)
    {
      int rankLevel = Dice.levelOf(Game.getInstance().getPlayer());
      rankLevel--;
      if (rankLevel <= 0) {
        rankLevel = 1;
      }
      if (random.nextInt(3) == 2)
      {
        setName("Слабый Скелет");
        initStats(2, 4, 2, 0, rankLevel);
        getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(rankLevel), getStats());
      }
      else
      {
        setName("Слабый Скелет лучник");
        initStats(4, 2, 2, 0, rankLevel);
        getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(rankLevel), getStats());
      }
      if (dice >= 80) {
        getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, level), getStats());
      }
    }
    else
    {
      // No setName call is made on this melee branch, so the name set at the start stays.
      if (random.nextInt(3) == 2)
      {
        initStats(2, 4, 2, 0, level);
        getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(level), getStats());
      }
      else
      {
        setName("Скелет лучник");
        initStats(4, 2, 2, 0, level);
        getEquipment().equip(ItemFactory.getInstance().createRangedWeapon(level), getStats());
      }
      if (dice >= 80) {
        getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, level), getStats());
      }
    }
  }
}
