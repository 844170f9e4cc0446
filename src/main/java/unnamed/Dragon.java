package unnamed;

/**
 * Dragon
 * 
 * Dragon enemy.
 * @see Creature
 */
public class Dragon extends Creature {

	/**
	 * Constructor.
	 * 
	 * @param x Coordinate x.
	 * @param y Coordinate y.
	 */
	public Dragon(int x, int y) {
		super(x, y);

		// Set creature name
		setName("Дракон");

		// Activate enemy
		activate(true);

		// Set image
		String spriteFile = "/dragon_b1.png";
		// This static field is separate from BabyDragon's, so each class loads its own sprite
		// once.
		if (dragonSprite == null) {
			dragonSprite = new Sprite(spriteFile, DungeonMap.TILE);
		}

		setSprite(dragonSprite);
		

		setAi(new ChaseAi(this));

		// initialize stats
		int playerLevel=Dice.levelOf(Game.getInstance().getPlayer());
		// nextInt(101) gives 0 to 100: 99 and 100, 80 to 98, and 0 to 10 are named variants. 11 to
		// 79 keep the rolled stats with no drop.
		int roll=random.nextInt(100+1);
		if(roll>=99) 
		{
			setName("Сильный Дракон");
			int weaponLevel=Dice.levelOf(Game.getInstance().getPlayer())+2;
			initStats(3, 0, 3, 0, weaponLevel);//Увеличение эксп и оружия
			getLevel().drop(ItemFactory.getInstance().createRangedWeapon(weaponLevel),getPosition());
			// Each named variant drops two things at its position: a weapon and the item from
			// createItem(2, ...), both of the same level.
			getLevel().drop((Equipable)ItemFactory.getInstance().createItem(2,weaponLevel),getPosition());
		}
		else if(roll>=80) 
		{
			setName("Слабый Дракон");
			int weaponLevel=Dice.levelOf(Game.getInstance().getPlayer())+1;
			initStats(3, 0, 3, 0, weaponLevel);//Увеличивание эксп и оружия
			getLevel().drop(ItemFactory.getInstance().createRangedWeapon(weaponLevel),getPosition());
			getLevel().drop((Equipable)ItemFactory.getInstance().createItem(2,weaponLevel),getPosition());
		}
		else if(roll<=10) 
		{
			setName("Слабый Дракон");
			int weaponLevel=Dice.levelOf(Game.getInstance().getPlayer())-1;
			// Keeps the level at least 1 for both dropped items.
			if(weaponLevel<=0) weaponLevel=1;
			initStats(3, 0, 3, 0, weaponLevel);//Увеличение эксп и оружия
			getLevel().drop(ItemFactory.getInstance().createRangedWeapon(weaponLevel),getPosition());
			getLevel().drop((Equipable)ItemFactory.getInstance().createItem(2,weaponLevel),getPosition());
		}
		else initStats(3, 0, 3, 0, playerLevel);//Нормально

	}

	private static Sprite dragonSprite;
}
