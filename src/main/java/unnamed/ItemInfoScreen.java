/*
 * Shows a bordered, scrollable detail panel for one item and goes back to the previous screen when
 * fire is pressed. The constructor stores the item, but the panel lines are built only in init(),
 * which must run before paint() or update() touch infoPanel. The item's runtime types decide which
 * blocks appear: Identifiable, Item, ArmorItem and BonusItem each add their own lines, and a price
 * line always comes last.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class ItemInfoScreen
  extends Screen
{
  private Menu infoPanel;
  private NamedEntry item;
  
  public ItemInfoScreen(NamedEntry item)
  {
    this.item = item;
  }
  
  public final void paint(Graphics g, boolean top)
  {
    // The panel is drawn only when this screen is on top.
    if (top) {
      infoPanel.paint(g);
    }
  }
  
  public final void setActive(boolean active) {}
  
  public final void update()
  {
    // One key is handled per update, with fire taking priority over scrolling, and Input.reset
    // runs after every poll.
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
    infoPanel.addItem("Имя :");
    infoPanel.addItem(item.getLabel());
    // An unidentified Identifiable keeps known false, which hides its damage, armour and modifier
    // lines. The title and price are still shown.
    boolean known = true;
    if (((item instanceof Identifiable)) && (!((Identifiable)item).isIdentified()))
    {
      infoPanel.addItem(null);
      infoPanel.addItem("Пункт неизвестный и не может использоваться.");
      known = false;
    }
    // Every Identifiable gets this line, whether or not it is identified.
    if ((item instanceof Identifiable))
    {
      infoPanel.addItem(null);
      infoPanel.addItem("Пункт является магическим.");
    }
    if (((item instanceof Item)) && (known))
    {
      Item weapon = (Item)item;
      // getDamage is read as three values. The first two are printed as a range and the third on
      // its own line. Weapon types other than 0 and 1 add no type line.
      int[] data = weapon.getDamage();
      infoPanel.addItem(null);
      infoPanel.addItem("Повреждения :" + data[0] + "-" + data[1]);
      infoPanel.addItem("Нападение :" + data[2]);
      if (weapon.getType() == 0) {
        infoPanel.addItem("Тип оружия ближнего боя : ");
      } else if (weapon.getType() == 1) {
        infoPanel.addItem("Тип оружия : стрельба из лука");
      }
    }
    if (((item instanceof ArmorItem)) && (known))
    {
      ArmorItem armor = (ArmorItem)item;
      infoPanel.addItem(null);
      infoPanel.addItem("Доспехи :" + armor.getDefense());
    }
    // Stays null unless the item is a BonusItem or an Identifiable. Both sources are summed into a
    // new Modifiers object rather than into the item's own.
    Modifiers mods = null;
    // For example, a bonus melee of 2 and a magic melee of 1 appear as a single melee entry in the
    // combined object.
    if ((item instanceof BonusItem))
    {
      BonusItem bonusItem = (BonusItem)item;
      Modifiers bonuses = bonusItem.getBonuses();
      mods = new Modifiers();
      mods.add(bonuses);
    }
    if ((item instanceof Identifiable))
    {
      Identifiable identifiable = (Identifiable)item;
      Modifiers magicMods = identifiable.getModifiers();
      if (mods == null) {
        mods = new Modifiers();
      }
      mods.add(magicMods);
    }
    if ((mods != null) && (known))
    {
      // getKeys may list keys whose value is zero. Those keys are skipped in the loop, but the
      // blank separator is still added once any key exists.
      int[] keys = mods.getKeys();
      if (keys.length != 0)
      {
        infoPanel.addItem(null);
        for (int i = 0; i < keys.length; i++) {
          // Zero entries are skipped, and only non-negative values get an explicit "+". Keys
          // outside 0..4 print nothing.
          if (mods.get(keys[i]) != 0) {
            if (keys[i] == 0) {
              infoPanel.addItem("Ближний бой :" + (mods.get(keys[i]) < 0 ? " " : " +") + mods.format(keys[i]));
            } else if (keys[i] == 1) {
              infoPanel.addItem("Стрельба из лука (атака) :" + (mods.get(keys[i]) < 0 ? " " : " +") + mods.format(keys[i]));
            } else if (keys[i] == 2) {
              infoPanel.addItem("Магия:" + (mods.get(keys[i]) < 0 ? " " : " +") + mods.format(keys[i]));
            } else if (keys[i] == 3) {
              infoPanel.addItem("Оборона :" + (mods.get(keys[i]) < 0 ? " " : " +") + mods.format(keys[i]));
            } else if (keys[i] == 4) {
              infoPanel.addItem("Жизнь :" + (mods.get(keys[i]) < 0 ? " " : " +") + mods.format(keys[i]));
            }
          }
        }
      }
    }
    infoPanel.addItem(null);
    // The price line is added even for unidentified items.
    infoPanel.addItem("Купить значение :" + ItemFactory.getRating(item));
  }
  
  public final void release() {}
}
