package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Shows a unit's name, level, five combat stats split into base and equipment bonus, and two a/b
 * stat pairs. init must run before paint or update, because both use panel without a
 * null check.
 */
public final class UnitStatsScreen extends unnamed.Screen
{
    private Creature	   unit;
    private Menu	   panel;

    public UnitStatsScreen(Creature unit)
    {
        this.unit = unit;
    }

    public final void paint(Graphics graphics, boolean hasFoc)
    {
        if (hasFoc) panel.paint(graphics);
    }

    public final void setActive(boolean b)
    {
    }

    public final void update()
    {
        Input.poll(canvas);

	if(Input.isPressed(GameCanvas.FIRE_PRESSED))
	    unnamed.ScreenManager.getInstance().back();
        else if(Input.isPressed(GameCanvas.UP_PRESSED))
	    panel.scrollUp();
        else if(Input.isPressed(GameCanvas.DOWN_PRESSED))
	    panel.scrollDown();

        Input.reset();
    }

    public final void init()
    {
        // Inset 5 px from the left and top. Width and height are given as canvas size minus 5.
        panel = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);

        panel.setBordered(true);
        panel.setScrollable(true);
        panel.setSelectedIndex(0);
        panel.setSelectable(false);
        Stats         stats = unit.getStats();
        Modifiers     bonus = unit.getEquipment().getModifiers();
	boolean       melee;
	int           d_melee;
	boolean       ranged;
	int           d_ranged;
	boolean       magic;
	int           d_magic;
	boolean       armor;
	int           d_armor;
	boolean       life;
	int           d_life;
	melee = true;
	d_melee = 0;
	ranged = true;
	d_ranged = 0;
	magic = true;
	d_magic = 0;
	armor = true;
	d_armor = 0;
	life = true;
	d_life = 0;
	// stat slots 0-4: melee, ranged, magic, armor, life
	if ((d_melee = bonus.get(0))<0)
	{
	    melee = false;
	    d_melee = -d_melee;
	}
	if ((d_ranged = bonus.get(1))<0)
	{
	    ranged = false;
	    d_ranged = -d_ranged;
	}
	if ((d_magic = bonus.get(2))<0)
	{
	    magic = false;
	    d_magic = -d_magic;
	}
	if ((d_armor = bonus.get(3))<0)
	{
	    armor = false;
	    d_armor = -d_armor;
	}
	if ((d_life = bonus.get(4))<0)
	{
	    life = false;
	    d_life = -d_life;
	}
        panel.addItem(unit.getName());
        panel.addItem(null);
        panel.addItem("Уровень :"+Dice.levelOf(unit));
        panel.addItem(null);
        // Without a bonus the total is shown as is. With one, the base (total minus bonus) is
        // shown, followed by the signed bonus. For example, total 12 and bonus 3 give "9+3", and
        // total 12 and bonus -3 give "15-3".
        if (d_melee==0)
	    panel.addItem("Ближний бой :"+stats.get(0));
	else
	    panel.addItem("Ближний бой :"+(stats.get(0)-bonus.get(0))+(melee?"+"+d_melee:"-"+d_melee));
	if (d_ranged==0)
	    panel.addItem("Стрельба из лука (атака) :"+stats.get(1));
	else
	    panel.addItem("Стрельба из лука (атака) :"+(stats.get(1)-bonus.get(1))+(ranged?"+"+d_ranged:"-"+d_ranged));
	if (d_magic==0)
	    panel.addItem("Магия :"+stats.get(2));
	else
	    panel.addItem("Магия :"+(stats.get(2)-bonus.get(2))+(magic?"+"+d_magic:"-"+d_magic));
	if (d_armor==0)
	    panel.addItem("Оборона :"+stats.get(3));
	else
	    panel.addItem("Оборона :"+(stats.get(3)-bonus.get(3))+(armor?"+"+d_armor:"-"+d_armor));
	if (d_life==0)
	    panel.addItem("Жизнь :"+stats.get(4));
	else
	    panel.addItem("Жизнь :"+(stats.get(4)-bonus.get(4))+(life?"+"+d_life:"-"+d_life));
        panel.addItem(null);


	// Slots 5/6 and 9/10 are printed as a/b pairs. Slots 7 and 8 are not shown.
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
