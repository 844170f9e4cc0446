/*
 * Implements the shared behaviour of map enemies: stepping into tiles, attacking the player, dying
 * with quest updates and key and loot drops, and rolling starting stats. move() uses up sleep
 * turns before any step, and think() hands control to the attached CreatureAi. die() reads and
 * changes global Game state, including the creature list, the map and the message box, and onHit()
 * calls it once stat 5 reaches zero. Subclasses call initStats() in their constructors before
 * anything reads getStats().
 */
package unnamed;

import java.util.Vector;

public abstract class Creature
  extends Actor
{
  private CreatureAi ai;
  private boolean active;
  
  public Creature(int x, int y)
  {
    setPosition(x, y);
    setPassable(false);
  }
  
  public final void move(int dx, int dy, DungeonMap map)
  {
    // Each call while asleep only counts sleepTurns down by one, so 3 sleep turns skip three
    // moves.
    if (sleepTurns != 0)
    {
      sleepTurns -= 1;
      return;
    }
    int x = getTileX();
    int y = getTileY();
    int count = map.getObjectCount(x + dx, y + dy);
    // The target tile's occupants are checked from the last index down. The first impassable one
    // ends the move, and it is attacked only if it is the Player.
    for (int i = count - 1; i >= 0; i--) {
      if (!map.getObject(x + dx, y + dy, i).isPassable())
      {
        if ((map.getObject(x + dx, y + dy, i) instanceof Player)) {
          attack((Actor)map.getObject(x + dx, y + dy, i));
        }
        return;
      }
      Cell occupant = map.getObject(x + dx, y + dy, i);
      // Obstacle and Stairs block the step even when they are passable.
      if (((occupant instanceof Obstacle)) || ((occupant instanceof Stairs))) {
        return;
      }
    }
    map.removeOccupant(x, y, this);
    x += dx;
    y += dy;
    setPosition(x, y);
    map.setObject(x, y, this);
  }
  
  public final void think()
  {
    if (ai != null) {
      ai.act();
    }
  }
  
  public final void setAi(CreatureAi ai)
  {
    this.ai = ai;
  }
  
  public final boolean isActive()
  {
    return active;
  }
  
  public final void activate(boolean active)
  {
    this.active = active;
  }
  
  protected void die()
  {
    QuestList qList = Game.getInstance().getPlayer().getQuests();
    for (int i = 0; i < qList.size(); i++) {
      qList.get(i).onKill(this);
    }
    MessageBox mb = Game.getInstance().getMessageBox();
    if (mb == null)
    {
      mb = new MessageBox();
      Game.getInstance().setMessageBox(mb);
    }
    mb.addLine(getName() + " is dead");
    // The last creature always drops the stairs key, others sometimes do
    if ((Game.getInstance().getWorld().isLocked()) && (!Game.getInstance().getPlayer().hasKey())) {
      // This creature is still in the creature list at this point, so a size of 1 means it is the
      // last one. Otherwise nextInt(101) > 80 passes for 81..100, 20 of 101 values.
      if (Game.getInstance().getCreatures().size() == 1)
      {
        Game.getInstance().getPlayer().setHasKey(true);
        mb.addLine("Вы нашли ключ к лестнице!");
      }
      else if (random.nextInt(101) > 80)
      {
        Game.getInstance().getPlayer().setHasKey(true);
        mb.addLine("Вы нашли ключ к лестнице!");
      }
    }
    Game.getInstance().getWorld().getMap().removeOccupant(getTileX(), getTileY(), this);
    
    Game.getInstance().getCreatures().removeElement(this);
    // nextInt(10) > 7 is true only for 8 and 9, so loot drops in 2 of 10 deaths.
    if (random.nextInt(10) > 7)
    {
      // nextInt(1) always returns 0, so quantity is 1.
      int quantity = 1 + random.nextInt(1);
      ItemTile pile = null;
      for (int j = 0; j < Game.getInstance().getWorld().getMap().getObjectCount(getTileX(), getTileY()); j++) {
        // A pile already on the tile, matched by its toString text, is reused; if several match,
        // the last one wins.
        if (Game.getInstance().getWorld().getMap().getObject(getTileX(), getTileY(), j).toString().equals("Элементы")) {
          pile = (ItemTile)Game.getInstance().getWorld().getMap().getObject(getTileX(), getTileY(), j);
        }
      }
      if (pile == null) {
        pile = new ItemTile("/itemsPile.png", getTileX(), getTileY());
      }
      for (int i = 0; i < quantity; i++) {
        // Each item has a 2 in 10 chance of coming from the four-way table, which includes the
        // createLoot and createTrophy variants; otherwise one of three plain kinds is made.
        if (random.nextInt(10) > 7)
        {
          int itemType = random.nextInt(4);
          if (itemType == 0) {
            pile.addOccupant(ItemFactory.getInstance().createItem(4, Dice.levelOf(this)));
          } else if (itemType == 1) {
            pile.addOccupant(ItemFactory.getInstance().createItem(3, Dice.levelOf(this)));
          } else if (itemType == 2)
          {
            Item item = (Item)ItemFactory.getInstance().createItem(1, Dice.levelOf(this));
            pile.addOccupant(ItemFactory.createLoot(item, Dice.levelOf(this)));
          }
          else if (itemType == 3)
          {
            ArmorItem armor = (ArmorItem)ItemFactory.getInstance().createItem(2, Dice.levelOf(this));
            pile.addOccupant(ItemFactory.createTrophy(armor, Dice.levelOf(this)));
          }
        }
        else
        {
          int itemType = random.nextInt(3);
          if (itemType == 0) {
            pile.addOccupant(ItemFactory.getInstance().createItem(5, 0));
          } else if (itemType == 1) {
            pile.addOccupant(ItemFactory.getInstance().createItem(1, Dice.levelOf(this)));
          } else if (itemType == 2) {
            pile.addOccupant(ItemFactory.getInstance().createItem(2, Dice.levelOf(this)));
          }
        }
      }
      int goldRoll = random.nextInt(101);
      if (goldRoll >= 60)
      {
        // The range grows with the player's level: at level 2 this is 5 + nextInt(70), so 5 to 74.
        // nextInt needs a positive bound, so the level must be at least 1.
        int amount = 5 + random.nextInt(Dice.levelOf(Game.getInstance().getPlayer()) * 35);
        GoldItem gold = new GoldItem();
        gold.setAmount(amount);
        pile.addOccupant(gold);
      }
      int potionRoll = random.nextInt(101);
      // potionRoll >= 70 passes for 31 of 101 values and adds one more createItem(5, 0) on top of
      // anything already rolled.
      if (potionRoll >= 70)
      {
        if (pile == null) {
          pile = new ItemTile("/itemsPile.png", getTileX(), getTileY());
        }
        pile.addOccupant(ItemFactory.getInstance().createItem(5, 0));
      }
    }
  }
  
  public final void onHit(Stats stats)
  {
    // die() runs when stat 5 is zero or below; higher values leave the creature as it is.
    if (stats.get(5) <= 0) {
      die();
    }
  }
  
  /**
   * Spends lvl * 6 points. For example, lvl 2 gives 12 points, or 8 after the four base points.
   * With a player stat 4 of 10 and a roll of 5, life is 10 / 3 = 3, which leaves 5 points to
   * spread.
   */
  protected final void initStats(int ranged, int melee, int defence, int magic, int lvl)
  {
    Stats stats = new Stats(0, 0);
    int pointsMoved = lvl * 6;
    
    int pointsToMove = lvl * 6;
    // Both counters hold lvl * 6 here, so bonusPoints is 0 and stat 8 ends up 0.
    int bonusPoints = pointsMoved - pointsToMove;
    
    // Each argument adds that many tags, which sets the pick weights. With (4, 2, 2, 0), ranged
    // wins half the draws and magic never gains a point.
    Vector pool = new Vector();
    for (int i = 0; i < ranged; i++) {
      pool.addElement("ar");
    }
    for (int i = 0; i < melee; i++) {
      pool.addElement("me");
    }
    for (int i = 0; i < defence; i++) {
      pool.addElement("de");
    }
    for (int i = 0; i < magic; i++) {
      pool.addElement("ma");
    }
    stats.set(1, 1);
    stats.set(0, 1);
    stats.set(3, 1);
    stats.set(2, 1);
    
    pointsToMove -= 4;
    int lifePoints = Game.getInstance().getPlayer().getStats().get(4);
    if (lifePoints < 1) {
      lifePoints = 1;
    }
    lifePoints /= 3;
    
    // roll is 0..10. A roll of 9 or 10 adds 2, 7 or 8 adds 1, 0 to 3 subtracts 2, and 4 to 6
    // leaves life unchanged.
    int roll = random.nextInt(11);
    if (roll >= 9) {
      lifePoints += 2;
    } else if (roll >= 7) {
      lifePoints++;
    } else if (roll <= 3) {
      lifePoints -= 2;
    } else if (roll <= 1) {
      lifePoints -= 3;
    }
    if (lifePoints < 1) {
      lifePoints = 1;
    }
    // Life is capped by the points left, floored at 1, and then taken from them.
    if (pointsToMove < lifePoints) {
      lifePoints = pointsToMove;
    }
    if (lifePoints < 1) {
      lifePoints = 1;
    }
    stats.set(4, lifePoints);
    pointsToMove -= lifePoints;
    
    // Spread the remaining points over randomly picked weighted skills
    int statIndex = 0;
    // lvl must be at least 1 and ranged+melee+defence+magic above 0. Otherwise the countdown
    // starts below zero or the random pick has no entries.
    while (pointsToMove != 0)
    {
      String skill = (String)pool.elementAt(random.nextInt(pool.size()));
      if (skill.equals("ar")) {
        statIndex = 1;
      } else if (skill.equals("me")) {
        statIndex = 0;
      } else if (skill.equals("de")) {
        statIndex = 3;
      } else if (skill.equals("ma")) {
        statIndex = 2;
      }
      stats.add(statIndex, 1);
      pointsToMove--;
    }
    stats.set(8, bonusPoints);
    
    setStats(stats);
  }
  
  public final void wakeUp()
  {
    // Only a sleeping creature is woken and announced; on an awake one the call does nothing.
    if (sleepTurns != 0)
    {
      sleepTurns = 0;
      MessageBox mb = Game.getInstance().getMessageBox();
      if (mb == null)
      {
        mb = new MessageBox();
        Game.getInstance().setMessageBox(mb);
      }
      mb.addLine(getName() + " was waken up!");
    }
  }
}
