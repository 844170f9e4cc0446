package unnamed;

/**
 * The hero. Warrior, Mage and Archer differ in how much HP a life point and how much mana a magic
 * point gives, and in how many hits regenerate how much mana.
 */
public abstract class Player extends Actor {
    private final Inventory inventory = new Inventory();
    private final SpellBook spellBook = new SpellBook();
    private final QuestList quests = new QuestList();
    private final int hitsPerRegen;
    private final int manaPerRegen;
    private int hits;
    private int gold = 200;
    private boolean hasKey;
    private boolean casting;
    private int duration;
    private int visionRadius;

    protected Player(String name, int hpPerLife, int manaPerMagic, int hitsPerRegen, int manaPerRegen) {
        setName(name);
        setPassable(false);
        equipment = inventory;
        this.hpPerLife = hpPerLife;
        this.manaPerMagic = manaPerMagic;
        this.hitsPerRegen = hitsPerRegen;
        this.manaPerRegen = manaPerRegen;
        // Level 1: the 6 points of a level, one in each fighting stat and two in life.
        Stats stats = new Stats(0, 0);
        stats.set(0, 1);
        stats.set(1, 1);
        stats.set(2, 1);
        stats.set(3, 1);
        stats.set(4, 2);
        setStats(stats);
        LevelTable.check(this);
        spellBook.add(new HealingSkill());
        spellBook.add(new VisionSpell());
    }

    /** Puts a starting weapon in the bag and in slot 1. */
    protected final void giveWeapon(Item weapon) {
        inventory.add(weapon);
        inventory.setSlot1(weapon);
    }

    public final void setSpritePath(String path) {
        setSprite(new Sprite(path, DungeonMap.TILE));
    }

    public final Inventory getInventory() {
        return inventory;
    }

    public final SpellBook getSpellBook() {
        return spellBook;
    }

    public final QuestList getQuests() {
        return quests;
    }

    public final int getGold() {
        return gold;
    }

    public final void setGold(int gold) {
        this.gold = gold;
    }

    public final boolean hasKey() {
        return hasKey;
    }

    public final void setHasKey(boolean hasKey) {
        this.hasKey = hasKey;
    }

    /** Counts a hit; every few hits give back some mana. */
    final void countHit() {
        if (++hits % hitsPerRegen == 0)
            getStats().add(9, manaPerRegen);
    }

    /**
     * One step. A monster in the way is attacked, a closed door opened and the stairs used; walls
     * stop the player. Stepping on a pile opens it.
     */
    public final void move(int dx, int dy, DungeonMap map) {
        int x = getTileX() + dx;
        int y = getTileY() + dy;
        for (int i = map.getObjectCount(x, y) - 1; i >= 0; i--) {
            Cell cell = map.getObject(x, y, i);
            if (cell instanceof Creature) {
                attack((Creature) cell);
                return;
            }
            if (cell instanceof DoorTile && !cell.isPassable()) {
                ((DoorTile) cell).setOpen(true);
                return;
            }
            if (cell instanceof Stairs) {
                ((Stairs) cell).descend();
                return;
            }
            if (!cell.isPassable())
                return;
        }
        if (map.getObjectCount(x, y) == 0)
            return;
        map.removeOccupant(getTileX(), getTileY(), this);
        setPosition(x, y);
        map.setObject(x, y, this);
        for (int i = 0; i < map.getObjectCount(x, y); i++)
            if (map.getObject(x, y, i) instanceof ItemTile) {
                ((ItemTile) map.getObject(x, y, i)).activate();
                return;
            }
    }

    /** Puts the player back on top of his cell; every caller passes leaving false. */
    public final void updateOccupancy(boolean leaving) {
        DungeonMap map = getLevel().getMap();
        map.removeOccupant(getTileX(), getTileY(), this);
        map.setObject(getTileX(), getTileY(), this);
    }

    /**
     * Ends the player's turn: he sees around himself, a spell in effect runs down, and experience
     * turns into levels.
     */
    public final void updateVisibility() {
        getLevel().getMap().getViewport().reveal(getTileX(), getTileY(), getSightRange());
        if (casting && --duration <= 0) {
            casting = false;
            duration = 0;
            visionRadius = 0;
        }
        LevelTable.check(this);
    }

    public final int getSightRange() {
        return 1 + visionRadius;
    }

    public final void setVisionRadius(int radius) {
        visionRadius = radius;
    }

    /** Turns a spell stays in effect. */
    public final void setDuration(int turns) {
        duration = turns;
    }

    public final void setCasting(boolean casting) {
        this.casting = casting;
    }

    public final boolean hasActiveSpell() {
        return casting;
    }
}
