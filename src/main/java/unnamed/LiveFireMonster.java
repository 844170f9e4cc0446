package unnamed;

public final class LiveFireMonster extends Creature
{
    /**
     * Shared by all instances, so the image is loaded only once.
     */
    private static Sprite fireIcon = null;
    public LiveFireMonster(int x,int y)
    {
        super(x, y);
        setName("Живой огонь");
        activate(true);
        String iconPath = "/livefire.png";

        if(fireIcon == null)
        {
            fireIcon = new Sprite(iconPath, DungeonMap.TILE);
        }
        setSprite(fireIcon);
        setAi(new ChaseAi(this));
	int playerLevel = Dice.levelOf(Game.getInstance().getPlayer());
	// roll is 0..100. 99-100 (2 of 101) gives the strong variant, 80-98 the larger one, 0-10 the
	// weak one, and 11-79 the normal one.
	int roll = random.nextInt(101);
        if(roll >= 99)
        {
            setName("Сильный живой огонь");
	    int level = Dice.levelOf(Game.getInstance().getPlayer());
            initStats(2, 2, 2, 0, level + 2);
	    getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(playerLevel),getStats());
	    // roll is always at least 80 in this branch and the next, and never in the last two. So only
	    // the strong and larger variants get the extra item.
	    if (roll>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, playerLevel),getStats());
        }
        else if(roll >= 80)
        {
            setName("Больше живой огонь");
	    int level = Dice.levelOf(Game.getInstance().getPlayer());
            initStats(2, 2, 2, 0, level + 1);
	    getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(playerLevel),getStats());
	    if (roll>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, playerLevel),getStats());	
	}
        else if(roll <= 10)
        {
            setName("Слабые живой огонь");
	    int level = Dice.levelOf(Game.getInstance().getPlayer());
	    level--;
	    // The level is lowered by one but kept at least 1. For example, player level 1 gives 1 and
	    // level 4 gives 3.
	    if (level<=0) level = 1;
            initStats(2, 2, 2, 0, level);
	    getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(playerLevel),getStats());
	    if (roll>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, playerLevel),getStats());
        }
        else
        {
            initStats(2, 2, 2, 0, playerLevel);
	    getEquipment().equip(ItemFactory.getInstance().createMeleeWeapon(playerLevel),getStats());
	    if (roll>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, playerLevel),getStats());
        }
    }
}
