/*
 * In-game pause menu: init builds a cycling, bordered list of actions, update reads the keypad
 * once per call and either moves the selection or acts on the chosen entry, and paint draws the
 * list only while this screen is on top. Most entries push a sub-screen over this one and reset
 * the selection to the first entry, while the first and last entries leave by way of
 * ScreenManager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameMenuScreen extends Screen {
    private Menu menu;
    
    public final void paint(Graphics graphics, boolean top) {
        if (top) {
            menu.paint(graphics);
        }
    }
    
    public final void setActive(boolean active) {
    }
    
    public final void update() {
        Input.poll(canvas);
        
        // Fire is tested before the arrows, so if fire and a direction register in the same poll
        // only the chosen entry is acted on.
        if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            String choice = menu.getSelectedItem();
            
            if (choice.equals("Обратно в игру")) {
                ScreenManager.getInstance().back();
            }
            else if (choice.equals("Выход в меню")) {
                // back() is called before replace(), so the replacement is issued after this pause
                // menu has been dismissed.
                ScreenManager.getInstance().back();
                ScreenManager.getInstance().replace(new MainMenuScreen());
            }

            else if (choice.equals("Инвентарь")) {
                ScreenManager.getInstance().show(new ItemMenuScreen(false));
                // Resetting to index 0 means the menu shows its first entry again when the
                // sub-screen returns here.
                menu.setSelectedIndex(0);
            }
             
            else if (choice.equals("Персонаж")) {
                ScreenManager.getInstance().show(new StatusScreen());
                menu.setSelectedIndex(0);
            }
                
            else if (choice.equals("Распределить статы")) {
                ScreenManager.getInstance().show(new CombatMenu(Game.getInstance().getPlayer()));
                menu.setSelectedIndex(0);
            }
            else if (choice.equals("Заклинания")) {
                ScreenManager.getInstance().show(new SpellListMenu());
                menu.setSelectedIndex(0);
            }
            else if (choice.equals("Квесты")) {
                ScreenManager.getInstance().show(new QuestListScreen());
                menu.setSelectedIndex(0);
            }
            else if (choice.equals("Оружие")) {
                ScreenManager.getInstance().show(new SlotScreen());
                menu.setSelectedIndex(0);
            }
        }
        
        else if (Input.isPressed(GameCanvas.UP_PRESSED)) {
            menu.moveUp();
        }
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
            menu.moveDown();
        }
        
        // Input is cleared at the end of every update, whether or not a key was handled.
        Input.reset();
    }
    
    public final void init() {
        // The menu starts 5 pixels in from the top-left corner, and its other two bounds are the
        // canvas size less 5.
        menu = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
        menu.setCycling(true);
        menu.setCentered(true);
        menu.setBordered(true);
        menu.setDrawBackground(true);
        menu.setSpacing(2);
        menu.addItem("Обратно в игру");
        menu.addItem("Инвентарь");
        menu.addItem("Персонаж");
        menu.addItem("Распределить статы");
        menu.addItem("Квесты");
        menu.addItem("Оружие");
        menu.addItem("Заклинания");
        menu.addItem(null);
        menu.addItem("Выход в меню");
    }
    
    public final void release() {
    }
}
