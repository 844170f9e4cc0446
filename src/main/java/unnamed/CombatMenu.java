/*
 * A stat-allocation screen: init builds a two-column menu and showStats fills its rows from the
 * player's stats and equipment modifiers, and paint draws it only when the screen is on top. On
 * each call, update polls input, moves the cursor while keeping it off the points row, and on fire
 * either opens a help box, goes back, or spends one free point from stat 8 on the chosen stat and
 * rebuilds the rows. The menu field is shared by all of these; release sets it to null, so paint
 * and update need init to run again first.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class CombatMenu extends Screen{
    private Menu menu;
    private Player player;
    /**
     * Set from the selected row just before a point is spent; it is reset to 0 first, so a row
     * outside 3 to 7 leaves it at stat 0.
     */
    private int statIndex=0;

    public CombatMenu(Player player){
        this.player = player;
    }

    public final void paint(Graphics g, boolean top){
        if(!top)
            return;

        menu.paint(g);
    }

    public final void setActive(boolean active){

    }

    /**
     * Rows: 0 points, 1 back, 2 blank, 3 to 7 the five stats, 8 help. Fire confirms; up and down
     * move the cursor.
     */
    public final void update(){
        Input.poll(canvas);

        if(Input.isPressed(GameCanvas.FIRE_PRESSED)){
            // The row's text picks the branch: help and back are matched by their labels, and
            // every other row is handled as a stat row.
            String selected = menu.getSelectedItem();

            if(selected.equals("Помощь")){
                MessageBox tooltip = new MessageBox();

                // Each stat gets a title line and a description line, with null lines between the
                // entries.
                tooltip.addLine("Атака ближнего боя");
                tooltip.addLine("Повышает шанс попасть в монстра с оружием ближнего боя.");
                tooltip.addLine(null);

                tooltip.addLine("Стрельба из лука (атака)");
                tooltip.addLine("Повышает шанс попасть в  монстра с оружия.");
                tooltip.addLine(null);


                tooltip.addLine("Магия");
                tooltip.addLine("Увеличивает вашу способность использовать магию.");
                tooltip.addLine(null);

                tooltip.addLine("Оборона");
                tooltip.addLine("Увеличивает шанс увернуться от ударов.");
                tooltip.addLine(null);

                tooltip.addLine("Жизнеспособность");
                tooltip.addLine("Увеличивает ХP.");

                ScreenManager.getInstance().show(tooltip);

            }else if(selected.equals("Назад")){
                ScreenManager.getInstance().back();
            }else{statIndex=0;

            // Rows 3 to 7 map to stat indices 0 to 4; for example the cursor on the magic row (row
            // 5) gives statIndex 2.
            if (menu.getSelectedIndex()==3){statIndex=0;}
            else if (menu.getSelectedIndex()==4){statIndex=1;}
            else if (menu.getSelectedIndex()==5){statIndex=2;}
            else if (menu.getSelectedIndex()==6){statIndex=3;}
            else if (menu.getSelectedIndex()==7){statIndex=4;}

                // Stat 8 is the free-point pool shown on row 0. With 3 points on row 4, stat 1
                // gains 1 and the pool drops to 2; with 0 points nothing changes, but the rows are
                // still rebuilt.
                Stats stats = player.getStats();

                // spend one free point on the chosen stat
                if(stats.get(8) > 0){
                    stats.add(statIndex, 1);
                    stats.add(8, -1);
                }

                // The row is saved here because showStats clears the menu and moves the selection
                // back to row 1.
                int row = menu.getSelectedIndex();


                showStats();

                // While points remain, the cursor returns to the same stat so repeated presses
                // keep spending; after the last point it stays on the back row.
                if(stats.get(8) != 0){
                    menu.setSelectedIndex(row);
                }
            }
        }else if(Input.isPressed(GameCanvas.UP_PRESSED)){
            menu.moveUp();

            // Row 0 only shows the point count, so moving up onto it snaps the cursor back to row
            // 1.
            if(menu.getSelectedIndex() < 1)
                menu.setSelectedIndex(1);
        }else if(Input.isPressed(GameCanvas.DOWN_PRESSED)){
            menu.moveDown();

            // Wrapping down past the last row skips the points row too.
            if(menu.getSelectedIndex() < 1)
                menu.setSelectedIndex(1);
        }

        Input.reset();
    }

    public final void init(){
        // The menu is inset 5 pixels from every canvas edge, so canvas must be set before init
        // runs.
        menu = new Menu(5,5,canvas.getWidth()-5,canvas.getHeight()-5);
        menu.setCycling(true);
        menu.setBordered(true);
        menu.setScrollable(true);
        menu.setColumns(2);


        showStats();
    }

    private void showStats(){
        final Stats stats = player.getStats();
        final Modifiers mods = player.getEquipment().getModifiers();

        // The rows are rebuilt from scratch on every call, so the order here fixes the row indices
        // that update relies on.
        menu.clear();

        menu.addItem("Очки:"+stats.get(8));
        menu.addItem("Назад");
        menu.addItem(null);

        int bonus;

        // The stat value already includes the equipment bonus, so the base is shown as value minus
        // bonus, followed by the signed bonus. Value 12 with bonus 3 shows "9+3", and bonus -2
        // shows "14-2", because bonus+"" keeps its minus sign. A zero bonus shows the plain value.
        if((bonus = mods.get(0)) == 0){
            menu.addItem("Melle Атака:"+stats.get(0));
        }else{
            menu.addItem("Melle Атака:"+(stats.get(0) - bonus)+(bonus > 0 ? "+" + bonus : bonus + ""));
        }

        if((bonus = mods.get(1)) == 0){
            menu.addItem("Стрельба из лука (атака):"+stats.get(1));
        }else{
            menu.addItem("Стрельба из лука (атака):"+(stats.get(1) - bonus)+(bonus > 0 ? "+" + bonus : bonus + ""));
        }

        if((bonus = mods.get(2)) == 0){
            menu.addItem("Магия:"+stats.get(2));
        }else{
            menu.addItem("Магия:"+(stats.get(2) - bonus)+(bonus > 0 ? "+" + bonus : bonus + ""));
        }

        if((bonus = mods.get(3)) == 0){
            menu.addItem("Оборона:"+stats.get(3));
        }else{
            menu.addItem("Оборона:"+(stats.get(3) - bonus)+(bonus > 0 ? "+" + bonus : bonus + ""));
        }

        if((bonus = mods.get(4)) == 0){
            menu.addItem("Жизнь:"+stats.get(4));
        }else{
            menu.addItem("Жизнь:"+(stats.get(4) - bonus)+(bonus > 0 ? "+" + bonus : bonus + ""));
        }

        menu.addItem("Помощь");

        // The selection defaults to the back row.
        menu.setSelectedIndex(1);
    }

    public final void release(){
        // Until init runs again, paint or update would use a null menu.
        menu = null;
    }
}
