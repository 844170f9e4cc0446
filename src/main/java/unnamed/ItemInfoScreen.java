package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Detail screen for a single item. The item is fixed at construction and the panel is filled in
 * init.
 */
public final class ItemInfoScreen
  extends Screen
{
  private Menu infoPanel;
  private NamedEntry item;
  
  public ItemInfoScreen(NamedEntry item)
  {
    this.item = item;
  }
  
  public final void paint(Graphics g, boolean paintWidgets)
  {
    if (paintWidgets) {
      infoPanel.paint(g);
    }
  }
  
  public final void setActive(boolean visibility) {}
  
  public final void update()
  {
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
    // An unidentified Identifiable keeps isGood false, which hides its damage, armour and modifier
    // lines. The title and price are still shown.
    boolean isGood = true;
    if (((item instanceof Identifiable)) && (!((Identifiable)item).isIdentified()))
    {
      infoPanel.addItem((String)null);
      infoPanel.addItem("Пункт неизвестный и не может использоваться.");
      isGood = false;
    }
    // Every Identifiable gets this line, whether or not it is identified.
    if ((item instanceof Identifiable))
    {
      infoPanel.addItem((String)null);
      infoPanel.addItem("Пункт является магическим.");
    }
    if (((item instanceof Item)) && (isGood))
    {
      Item it = (Item)item;
      // Reads indices 0 and 1 as the damage range and index 2 as attack, so the array must hold at
      // least three values.
      int[] data = it.getDamage();
      infoPanel.addItem(null);
      infoPanel.addItem("Повреждения :" + data[0] + "-" + data[1]);
      infoPanel.addItem("Нападение :" + data[2]);
      // Only weapon types 0 and 1 add a line; any other type adds nothing.
      if (it.getType() == 0) {
        infoPanel.addItem("Тип оружия ближнего боя : ");
      } else if (it.getType() == 1) {
        infoPanel.addItem("Тип оружия : стрельба из лука");
      }
    }
    if (((item instanceof ArmorItem)) && (isGood))
    {
      ArmorItem armor = (ArmorItem)item;
      infoPanel.addItem(null);
      infoPanel.addItem("Доспехи :" + armor.getDefense());
    }
    // Stays null unless the item is a BonusItem or an Identifiable. Both sources are summed into a
    // new Modifiers object rather than into the item's own.
    Modifiers mods = null;
    if ((item instanceof BonusItem))
    {
      BonusItem it = (BonusItem)item;
      Modifiers mods1 = it.getBonuses();
      mods = new Modifiers();
      mods.add(mods1);
    }
    if ((item instanceof Identifiable))
    {
      Identifiable armor = (Identifiable)item;
      Modifiers mods2 = armor.getModifiers();
      if (mods == null) {
        mods = new Modifiers();
      }
      mods.add(mods2);
    }
    if ((mods != null) && (isGood))
    {
      int[] id = mods.getKeys();
      if (id.length != 0)
      {
        infoPanel.addItem((String)null);
        for (int i = 0; i < id.length; i++) {
          // Zero entries are skipped, and only non-negative values get an explicit "+". Ids
          // outside 0..4 print nothing.
          if (mods.get(id[i]) != 0) {
            if (id[i] == 0) {
              infoPanel.addItem("Ближний бой :" + (mods.get(id[i]) < 0 ? " " : " +") + mods.format(id[i]));
            } else if (id[i] == 1) {
              infoPanel.addItem("Стрельба из лука (атака) :" + (mods.get(id[i]) < 0 ? " " : " +") + mods.format(id[i]));
            } else if (id[i] == 2) {
              infoPanel.addItem("Магия:" + (mods.get(id[i]) < 0 ? " " : " +") + mods.format(id[i]));
            } else if (id[i] == 3) {
              infoPanel.addItem("Оборона :" + (mods.get(id[i]) < 0 ? " " : " +") + mods.format(id[i]));
            } else if (id[i] == 4) {
              infoPanel.addItem("Жизнь :" + (mods.get(id[i]) < 0 ? " " : " +") + mods.format(id[i]));
            }
          }
        }
      }
    }
    infoPanel.addItem(null);
    ItemFactory.getInstance();
    infoPanel.addItem("Купить значение :" + ItemFactory.getRating(item));
  }
  
  public final void release() {}
}
