/*
 * Builds a bordered, scrollable, non-selectable menu listing a creature's stats, then lets the
 * player scroll it or leave. init fills the menu once from the creature's Stats and equipment
 * Modifiers. paint draws it only when this screen is on top, update polls input on each call, and
 * release drops the menu.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Shows a unit's name, level, five combat stats split into base and equipment bonus, and two a/b
 * stat pairs. init must run before paint or update, because both use panel without a
 * null check.
 */
public final class UnitStatsScreen extends Screen
{
    private Creature	   unit;
    private Menu	   panel;

    public UnitStatsScreen(Creature unit)
    {
        this.unit = unit;
    }

    public final void paint(Graphics graphics, boolean top)
    {
        if (top) panel.paint(graphics);
    }

    public final void setActive(boolean active)
    {
    }

    public final void update()
    {
        Input.poll(canvas);

	// Only one key is handled per call, and fire wins over up and down.
	if(Input.isPressed(GameCanvas.FIRE_PRESSED))
	    ScreenManager.getInstance().back();
        else if(Input.isPressed(GameCanvas.UP_PRESSED))
	    panel.scrollUp();
        else if(Input.isPressed(GameCanvas.DOWN_PRESSED))
	    panel.scrollDown();

        Input.reset();
    }

    public final void init()
    {
        panel = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);

        panel.setBordered(true);
        panel.setScrollable(true);
        panel.setSelectedIndex(0);
        panel.setSelectable(false);
        // The values are copied into text here, so later changes to the creature show only after
        // init runs again.
        Stats         stats = unit.getStats();
        Modifiers     bonus = unit.getEquipment().getModifiers();
	boolean       meleePositive;
	int           meleeBonus;
	boolean       rangedPositive;
	int           rangedBonus;
	boolean       magicPositive;
	int           magicBonus;
	boolean       armorPositive;
	int           armorBonus;
	boolean       lifePositive;
	int           lifeBonus;
	// Each bonus is split into a sign flag and an absolute value, so a line can print "base+n" or
	// "base-n" instead of "base+-n".
	meleePositive = true;
	meleeBonus = 0;
	rangedPositive = true;
	rangedBonus = 0;
	magicPositive = true;
	magicBonus = 0;
	armorPositive = true;
	armorBonus = 0;
	lifePositive = true;
	lifeBonus = 0;
	// stat slots 0-4: melee, ranged, magic, armor, life
	if ((meleeBonus = bonus.get(0))<0)
	{
	    meleePositive = false;
	    meleeBonus = -meleeBonus;
	}
	if ((rangedBonus = bonus.get(1))<0)
	{
	    rangedPositive = false;
	    rangedBonus = -rangedBonus;
	}
	if ((magicBonus = bonus.get(2))<0)
	{
	    magicPositive = false;
	    magicBonus = -magicBonus;
	}
	if ((armorBonus = bonus.get(3))<0)
	{
	    armorPositive = false;
	    armorBonus = -armorBonus;
	}
	if ((lifeBonus = bonus.get(4))<0)
	{
	    lifePositive = false;
	    lifeBonus = -lifeBonus;
	}
        panel.addItem(unit.getName());
        panel.addItem(null);
        panel.addItem("Уровень :"+Dice.levelOf(unit));
        panel.addItem(null);
        // Stats hold the total with bonus, so the base is total minus bonus. For example, total 12
        // with bonus 3 shows "9+3", and total 12 with bonus -2 shows "14-2". A zero bonus shows
        // the total alone.
        if (meleeBonus==0)
	    panel.addItem("Ближний бой :"+stats.get(0));
	else
	    panel.addItem("Ближний бой :"+(stats.get(0)-bonus.get(0))+(meleePositive?"+"+meleeBonus:"-"+meleeBonus));
	if (rangedBonus==0)
	    panel.addItem("Стрельба из лука (атака) :"+stats.get(1));
	else
	    panel.addItem("Стрельба из лука (атака) :"+(stats.get(1)-bonus.get(1))+(rangedPositive?"+"+rangedBonus:"-"+rangedBonus));
	if (magicBonus==0)
	    panel.addItem("Магия :"+stats.get(2));
	else
	    panel.addItem("Магия :"+(stats.get(2)-bonus.get(2))+(magicPositive?"+"+magicBonus:"-"+magicBonus));
	if (armorBonus==0)
	    panel.addItem("Оборона :"+stats.get(3));
	else
	    panel.addItem("Оборона :"+(stats.get(3)-bonus.get(3))+(armorPositive?"+"+armorBonus:"-"+armorBonus));
	if (lifeBonus==0)
	    panel.addItem("Жизнь :"+stats.get(4));
	else
	    panel.addItem("Жизнь :"+(stats.get(4)-bonus.get(4))+(lifePositive?"+"+lifeBonus:"-"+lifeBonus));
        panel.addItem(null);


	// Slots 5 and 6, then 9 and 10, are shown as a/b pairs; slots 7 and 8 are not shown.
	panel.addItem("Очки :"+stats.get(5)+"/"+stats.get(6));
	panel.addItem("Мана :"+stats.get(9)+"/"+stats.get(10));

    }
    
    /**
     * Drops the panel, so init must run again before this screen is painted or given input.
     */
    public final void release()
    {
        panel = null;
    }
}
