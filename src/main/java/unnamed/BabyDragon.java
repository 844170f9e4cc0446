package unnamed;

public final class BabyDragon extends Creature {
	public BabyDragon(int x, int y) {
		super(x, y);
		// Set creature name
		setName("Маленький дракон");
		// Activate enemy
		activate(true);
		// Set image
		String spriteFile = "/dragon_s1.png";
		// The sprite is loaded once and shared by every BabyDragon through the static field.
		if (dragonSprite == null) {
			dragonSprite = new Sprite(spriteFile, DungeonMap.TILE);
		}

		setSprite(dragonSprite);
		
		setAi(new ChaseAi(this));

		// initialize stats
		int playerLevel=Dice.levelOf(Game.getInstance().getPlayer());
		// nextInt(101) gives 0 to 100: 99 and 100 are strong, 80 to 98 the next tier, and 0 to 10
		// weak. Only 11 to 79 keep the rolled stats and drop nothing.
		int roll=random.nextInt(100+1);
		if(roll>=99) 
		{
			setName("Сильный маленький дракон");
			int weaponLevel=Dice.levelOf(Game.getInstance().getPlayer())+4;
			initStats(4, 0, 3, 0, weaponLevel);//Увеличение эксп и оружия
			getLevel().drop(ItemFactory.getInstance().createRangedWeapon(weaponLevel),getPosition());
		}
		else if(roll>=80) 
		{
			setName("Более маленький дракон");
			int weaponLevel=Dice.levelOf(Game.getInstance().getPlayer())+2;
			initStats(4, 0, 3, 0, weaponLevel);//Увеличение эксп и оружия
			getLevel().drop(ItemFactory.getInstance().createRangedWeapon(weaponLevel),getPosition());
		}
		else if(roll<=10) 
		{
			setName("Слабый маленький дракон");
			int weaponLevel=Dice.levelOf(Game.getInstance().getPlayer())-1;
			// Keeps the weapon level at least 1, e.g. player level 1 gives 0, which becomes 1.
			if(weaponLevel<=0) weaponLevel=1;
			initStats(4, 0, 3, 0, weaponLevel);//Увеличение эксп и оружия
			getLevel().drop(ItemFactory.getInstance().createRangedWeapon(weaponLevel),getPosition());
		}
		else initStats(4, 0, 3, 0, playerLevel);//Нормально

	}

	private static Sprite dragonSprite;
}
