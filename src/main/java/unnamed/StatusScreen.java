/*
 * Shows the player's status in a bordered, scrollable, non-selectable panel: depth, level,
 * experience, the five modified stats with their equipment modifiers, two slash-separated pairs,
 * and gold. init() takes a snapshot of these values, so the panel does not change until init()
 * runs again. update() goes back on fire and scrolls on up or down, handling one key per call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class StatusScreen
  extends Screen
{
  private Menu infoPanel;
  
  public final void paint(Graphics g, boolean top)
  {
    if (top) {
      infoPanel.paint(g);
    }
  }
  
  public final void setActive(boolean active) {}
  
  public final void update()
  {
    // Fire takes priority over scrolling, and Input.reset runs after every poll.
    Input.poll(canvas);
    if (Input.isPressed(GameCanvas.FIRE_PRESSED))
    {
      ScreenManager.getInstance().back();
    }
    else if (Input.isPressed(GameCanvas.UP_PRESSED))
    {
      infoPanel.scrollUp();
    }
    else if (Input.isPressed(GameCanvas.DOWN_PRESSED))
    {
      infoPanel.scrollDown();
    }
    Input.reset();
  }
  
  public final void init()
  {
    infoPanel = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
    infoPanel.setBordered(true);
    infoPanel.setScrollable(true);
    infoPanel.setSelectedIndex(0);
    infoPanel.setSelectable(false);
    Player player = Game.getInstance().getPlayer();
    Stats playerStats = player.getStats();
    Modifiers mods = player.getEquipment().getModifiers();
    
    // Each modifier is shown as its absolute value with a separate sign
    boolean meleePositive = true;
    boolean rangePositive = true;
    boolean magicPositive = true;
    boolean defencePositive = true;
    boolean lifePositive = true;
    // Modifier indices 0..4 are read in the same order as the lines below: melee, ranged, magic,
    // defence, life.
    int meleeModifier = mods.get(0);
    if (meleeModifier < 0) {
      meleePositive = false;
      meleeModifier = -meleeModifier;
    }
    int rangeModifier = mods.get(1);
    if (rangeModifier < 0) {
      rangePositive = false;
      rangeModifier = -rangeModifier;
    }
    int magicModifier = mods.get(2);
    if (magicModifier < 0) {
      magicPositive = false;
      magicModifier = -magicModifier;
    }
    int defenceModifier = mods.get(3);
    if (defenceModifier < 0) {
      defencePositive = false;
      defenceModifier = -defenceModifier;
    }
    int lifeModifier = mods.get(4);
    if (lifeModifier < 0) {
      lifePositive = false;
      lifeModifier = -lifeModifier;
    }
    
    infoPanel.addItem(player.getName());
    infoPanel.addItem(null);
    infoPanel.addItem("Уровень подземелья:" + Game.getInstance().getWorld().getDepth());
    infoPanel.addItem("Уровень:" + Dice.levelOf(player));
    infoPanel.addItem("Лвл, очки:" + playerStats.get(8));
    infoPanel.addItem(null);
    infoPanel.addItem("Опыт:" + playerStats.get(7));
    // The next-level threshold is read directly from LevelTable's static field.
    infoPanel.addItem("Следующий уровень:" + LevelTable.nextLevelExperience);
    infoPanel.addItem(null);
    // The first number printed is the stat minus its modifier, followed by the signed modifier.
    // For example, melee 7 with a modifier of -2 prints 9-2, and melee 10 with +3 prints 7+3. A
    // zero modifier prints the stat alone.
    if (meleeModifier == 0) {
      infoPanel.addItem("Ближний бой:" + playerStats.get(0));
    } else {
      infoPanel.addItem("Ближний бой:" + (playerStats.get(0) - mods.get(0)) + (meleePositive ? "+" + meleeModifier : "-" + meleeModifier));
    }
    if (rangeModifier == 0) {
      infoPanel.addItem("Стрельба из лука (атака):" + playerStats.get(1));
    } else {
      infoPanel.addItem("Стрельба из лука (атака):" + (playerStats.get(1) - mods.get(1)) + (rangePositive ? "+" + rangeModifier : "-" + rangeModifier));
    }
    if (magicModifier == 0) {
      infoPanel.addItem("Магия:" + playerStats.get(2));
    } else {
      infoPanel.addItem("Магия:" + (playerStats.get(2) - mods.get(2)) + (magicPositive ? "+" + magicModifier : "-" + magicModifier));
    }
    if (defenceModifier == 0) {
      infoPanel.addItem("Оборона:" + playerStats.get(3));
    } else {
      infoPanel.addItem("Оборона:" + (playerStats.get(3) - mods.get(3)) + (defencePositive ? "+" + defenceModifier : "-" + defenceModifier));
    }
    if (lifeModifier == 0) {
      infoPanel.addItem("Жизнь:" + playerStats.get(4));
    } else {
      infoPanel.addItem("Жизнь:" + (playerStats.get(4) - mods.get(4)) + (lifePositive ? "+" + lifeModifier : "-" + lifeModifier));
    }
    infoPanel.addItem(null);
    // Stats 5 and 6, then 9 and 10, are printed as pairs separated by a slash.
    infoPanel.addItem("Жизнь:" + playerStats.get(5) + "/" + playerStats.get(6));
    infoPanel.addItem("Мана:" + playerStats.get(9) + "/" + playerStats.get(10));
    infoPanel.addItem(null);
    infoPanel.addItem("Золото:" + player.getGold());
  }
  
  public final void release()
  {
    // After release, init must run again before paint or update.
    infoPanel = null;
  }
}
