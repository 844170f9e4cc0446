package unnamed;

public final class LiveFireMonster extends unnamed.Creature
{
    /**
     * Shared by all instances, so the image is loaded only once.
     */
    private static unnamed.Sprite fireIcon = null;
    public LiveFireMonster(int roll,int dice)
    {
        super(roll, dice);
        setName("Живой огонь");
        activate(true);
        String iconPath = "/livefire.png";

        if(fireIcon == null)
        {
            fireIcon = new unnamed.Sprite(iconPath, 40);
        }
        setSprite(fireIcon);
        setAi(new unnamed.ChaseAi(this));
	int res = Dice.levelOf(Game.getInstance().getPlayer());
	// go is 0..100. 99-100 (2 of 101) gives the strong variant, 80-98 the larger one, 0-10 the
	// weak one, and 11-79 the normal one.
	int go = random.nextInt(101);
        if(go >= 99)
        {
            setName("Сильный живой огонь");
	    int p = Dice.levelOf(Game.getInstance().getPlayer());
            initStats(2, 2, 2, 0, p + 2);
	    getEquipment().equip(ItemFactory.getInstance().createArmor(res),getStats());
	    // go is always at least 80 in this branch and the next, and never in the last two. So only
	    // the strong and larger variants get the extra item.
	    if (go>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, res),getStats());
        }
        else if(go >= 80)
        {
            setName("Больше живой огонь");
	    int p = Dice.levelOf(Game.getInstance().getPlayer());
            initStats(2, 2, 2, 0, p + 1);
	    getEquipment().equip(ItemFactory.getInstance().createArmor(res),getStats());
	    if (go>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, res),getStats());	
	}
        else if(go <= 10)
        {
            setName("Слабые живой огонь");
	    int p = Dice.levelOf(Game.getInstance().getPlayer());
	    p--;
	    // The level is lowered by one but kept at least 1. For example, player level 1 gives 1 and
	    // level 4 gives 3.
	    if (p<=0) p = 1;
            initStats(2, 2, 2, 0, p);
	    getEquipment().equip(ItemFactory.getInstance().createArmor(res),getStats());
	    if (go>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, res),getStats());
        }
        else
        {
            initStats(2, 2, 2, 0, res);
	    getEquipment().equip(ItemFactory.getInstance().createArmor(res),getStats());
	    if (go>=80)
		getEquipment().equip((Equipable)ItemFactory.getInstance().createItem(2, res),getStats());
        }
    }
}
