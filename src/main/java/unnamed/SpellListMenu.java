/*
 * Lists the player's spells in a two-column menu below a back row and a blank row. A spell whose
 * required magic exceeds the player's stat 2 is marked with a "- " prefix. Fire on a spell row
 * opens a message box with its requirements, mana cost, level, uses left to the next level and
 * description. Rows are built only in init and dropped by release.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class SpellListMenu extends Screen{
    private Menu menu;

    public final void paint(Graphics g, boolean top){
        if(!top)
            return;

        menu.paint(g);
    }

    public final void setActive(boolean active){

    }

    /**
     * Fire on row 0 goes back; on a spell row it opens that spell's details.
     */
    public final void update(){
        Input.poll(canvas);

        if(Input.isPressed(GameCanvas.FIRE_PRESSED)){
            // Row 0 is back and row 1 is blank, so spell rows start at 2; row 4 shows spell 2 of
            // the book.
            int idx = menu.getSelectedIndex();

            if(idx == 0){
                ScreenManager.getInstance().back();
            }else{
                SpellBook spellbook = Game.getInstance().getPlayer().getSpellBook();

                // first two rows are "back" and a blank line
                Skill spell = spellbook.get(idx - 2);

                menu.setScrollOffset(0);

                MessageBox tooltip = new MessageBox();
                tooltip.setType(0);

                tooltip.addLine(spell.getName());
                tooltip.addLine(null);
                tooltip.addLine("Магические очки  :"+spell.getRequiredMagic());
                tooltip.addLine("Затраты маны :"+spell.getManaCost());
                tooltip.addLine("Заклинание уровня :"+spell.getLevel());

                // A cap of -1 means no next level. Otherwise the remaining uses are cap minus
                // uses; cap 10 with 7 uses shows "3 uses".
                int cap = spell.getLevelCap();

                if(cap == -1){
                   tooltip.addLine("Следующий уровень : N/A");
                }else{
                    tooltip.addLine("Следующий уровень :");
                    tooltip.addLine(""+(cap - spell.getUses())+" uses");
                }

                tooltip.addLine(null);
                tooltip.addLine(spell.getDescription());

                ScreenManager.getInstance().show(tooltip);
            }
        }else if(Input.isPressed(GameCanvas.UP_PRESSED)){
            menu.moveUp();
        }else if(Input.isPressed(GameCanvas.DOWN_PRESSED)){
            menu.moveDown();
        }

        Input.reset();
    }

    /**
     * Rows are built once here; release drops the menu until init runs again.
     */
    public final void init(){
        // Inset 5 pixels from each canvas edge; canvas must be set before init.
        menu = new Menu(5,5,canvas.getWidth()-5,canvas.getHeight()-5);
        menu.setCycling(true);
        menu.setBordered(true);
        menu.setScrollable(true);
        menu.setColumns(2);

        menu.addItem("Назад");
        menu.addItem(null);

        SpellBook book = Game.getInstance().getPlayer().getSpellBook();

        // Rows follow spellbook order, so spell i sits on row i+2, the offset that update
        // subtracts.
        for(int i = 0; i < book.size(); i++){
            Skill spell = book.get(i);

            // Compared once, at build time; with magic 14 and a requirement of 15 the row reads "-
            // " plus the spell name, and a later stat change leaves the mark as it is until init
            // runs again.
            if(Game.getInstance().getPlayer().getStats().get(2) >= spell.getRequiredMagic()){
                menu.addItem(spell.getName());
            }else{
                menu.addItem("- "+spell.getName());
            }
        }
    }

    public final void release(){
        // paint or update before the next init would use a null menu.
        menu = null;
    }
}
