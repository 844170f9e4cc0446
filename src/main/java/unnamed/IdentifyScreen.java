/*
 * Lets the player choose one unidentified inventory entry and mark it identified. init fills items
 * with the unidentified Identifiable entries and adds their labels to a two-column cycling menu in
 * the same order. update then reads input: up and down move the selection, and fire identifies the
 * chosen entry and goes back a screen. paint draws the menu only when the screen is on top. init
 * must run before update or paint, since both use the menu it builds.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class IdentifyScreen extends Screen {
    
    private Menu list;

    private Vector items;
    
    public final void paint(Graphics g, boolean top) {
        
        // The menu is drawn only when top is true.
        if (top) list.paint(g);
    }

    public final void setActive(boolean active) {}

    public final void update() {
        
        Input.poll(canvas);
        
        if (Input.isPressed(GameCanvas.FIRE_PRESSED))
            if (items.size()!= 0) {
                // The menu index points straight into items because labels were added in the same
                // order as items.
                int index= list.getSelectedIndex();
                Identifiable item= (Identifiable) items.elementAt(index);
                item.setIdentified(true);
                ScreenManager.getInstance().back();                
            }
            else ScreenManager.getInstance().back();
        else if (Input.isPressed(GameCanvas.UP_PRESSED))
            list.moveUp();
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED))
            list.moveDown();

        Input.reset();
    }

    public final void init() {
        
        list= new Menu(5, 5, canvas.getWidth()-5, canvas.getHeight()-5);
        list.setCycling(true);
        list.setScrollable(true);
        list.setSelectable(true);
        list.setColumns(2);
        
        Inventory inventory= 
                Game.getInstance().getPlayer().getInventory();
        
        Vector elements= inventory.getItems();
        items= new Vector();
        for (int i= 0; i<elements.size();i++) {
            
            NamedEntry item= (NamedEntry) elements.elementAt(i);
            if (item instanceof Identifiable) {
                // Only unidentified Identifiable entries are listed. Every other entry is skipped.
                if (((Identifiable) item).isIdentified()) continue;
                items.addElement(item);
            }
        }
        
        // With no candidates, the menu shows a message instead and no selection is possible.
        if (items.size()== 0) {

            list.setSelectable(false);
            list.setEmptyMessage("Нет элементов для определения");

            return;
        }        
        
        for (int i= 0; i<items.size();i++) {
            
            NamedEntry item= (NamedEntry) items.elementAt(i);
            list.addItem(item.getLabel());
        }
    }
    
    public final void release() {
        
        list= null;
    }
}
