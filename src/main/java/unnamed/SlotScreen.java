/*
 * Lets the player assign items to two inventory slots through one Menu that is rebuilt for each
 * step. The state field selects what a FIRE press means. On the slot list it opens the chosen
 * slot, showing actions if the slot is filled or an item picker if it is empty; the action and
 * picker steps change the slot and return to the list. Menu rows are addressed by index, so each
 * show method must add rows in the order update decodes them. init must run before paint or
 * update.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class SlotScreen extends Screen {

    public SlotScreen() {
        state = 0;
        // Defaults to slot 1 until update records a choice.
        slotIndex = 1;
    }

    public final void paint(Graphics g, boolean isTop) {
        if (isTop) {
            // Only the topmost screen draws, so a screen shown above this one hides the menu.
            menu.paint(g);
        }
    }

    public final void setActive(boolean active) {
    }

    public final void update() {
        Input.poll(canvas);
        if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            // Rows 0 and 1 are Back and the null row in every layout this screen builds, so real
            // choices start at index 2.
            int cursor = menu.getSelectedIndex();
            if (state == 0) {
                // On the slot list, row 2 is slot 1 and any other non-zero row is treated as slot
                // 2.
                if (cursor == 0) {
                    ScreenManager.getInstance().back();
                } else {
                    Inventory inventory = Game.getInstance().getPlayer().getInventory();
                    if (cursor - 2 == 0) {
                        slotIndex = 1;
                        // An empty slot goes straight to the item picker; a filled one goes to the
                        // action menu.
                        if (inventory.getSlot1() == null) {
                            state = 2;
                            showItemList();
                        } else {
                            state = 1;
                            showItemMenu();
                        }
                    } else {
                        slotIndex = 2;
                        if (inventory.getSlot2() == null) {
                            state = 2;
                            showItemList();
                        } else {
                            state = 1;
                            showItemMenu();
                        }
                    }
                }
            } else if (state == 1) {
                // Action menu: row 0 returns, row 2 empties the slot, and any other row opens the
                // item's info.
                if (cursor == 0) {
                    state = 0;
                    showSlots();
                } else if (cursor == 2) {
                    Inventory inventory = Game.getInstance().getPlayer().getInventory();
                    if (slotIndex == 1) {
                        inventory.setSlot1(null);
                    } else {
                        inventory.setSlot2(null);
                    }
                    state = 0;
                    showSlots();
                } else {
                    // The slot list is rebuilt before the info screen is pushed, so going back
                    // from it lands on the list.
                    state = 0;
                    showSlots();
                    Inventory inventory = Game.getInstance().getPlayer().getInventory();
                    if (slotIndex == 1) {
                        ScreenManager.getInstance().show(new ItemInfoScreen(inventory.getSlot1()));
                    } else {
                        ScreenManager.getInstance().show(new ItemInfoScreen(inventory.getSlot2()));
                    }
                }
            } else if (state == 2) {
                if (cursor != 0) {
                    Item selected = null;
                    // Converts the menu row to the item's position among the entries showItemList
                    // lists; row 2 becomes 0.
                    cursor -= 2;
                    Inventory bag = Game.getInstance().getPlayer().getInventory();
                    Vector items;
                    if ((items = bag.getItems()).size() != 0) {
                        int n = 0;
                        // Walks the bag with the same filter as showItemList, counting only listed
                        // entries, so n lines up with the rows it built. Changing one filter
                        // without the other would select the wrong item.
                        for (int i = 0; i < items.size(); i++) {
                            NamedEntry entry = (NamedEntry) items.elementAt(i);
                            if ((entry instanceof MagicWeapon || entry instanceof Item) && (!(entry instanceof Identifiable) || ((Identifiable) entry).isIdentified())) {
                                if (n == cursor) {
                                    selected = (Item) entry;
                                    break;
                                }
                                n++;
                            }
                        }

                    }
                    // If no listed entry matches the row, selected stays null and the slot is
                    // emptied.
                    Inventory inventory = Game.getInstance().getPlayer().getInventory();
                    if (slotIndex == 1) {
                        inventory.setSlot1(selected);
                    } else {
                        inventory.setSlot2(selected);
                    }
                }
                // Back and any pick both return to the slot list.
                state = 0;
                showSlots();
            }
        } else if (Input.isPressed(GameCanvas.UP_PRESSED)) {
            menu.moveUp();
        } else if (Input.isPressed(GameCanvas.DOWN_PRESSED)) {
            menu.moveDown();
        }
        Input.reset();
    }

    public final void init() {
        menu = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
        menu.setCycling(true);
        menu.setBordered(true);
        menu.setCentered(true);
        menu.setScrollable(true);
        menu.setColumns(2);
        // The slot list is built here, so each init starts on the list.
        showSlots();
        state = 0;
    }

    /**
     * Rows are Back, null, slot 1 and slot 2, matching the state 0 decoding in update; an empty
     * slot is shown with a fixed label instead of an item label.
     */
    private void showSlots() {
        menu.clear();
        menu.addItem("\u041D\u0430\u0437\u0430\u0434");
        menu.addItem(null);
        Inventory inventory = Game.getInstance().getPlayer().getInventory();
        if (inventory.getSlot1() != null) {
            menu.addItem("\u0421\u043B\u043E\u0442 1 :" + inventory.getSlot1().getLabel());
        } else {
            menu.addItem("\u0421\u043B\u043E\u0442 1 : \u043F\u0443\u0441\u0442\u043E");
        }
        if (inventory.getSlot2() != null) {
            menu.addItem("\u0421\u043B\u043E\u0442 2 :" + inventory.getSlot2().getLabel());
        } else {
            menu.addItem("\u0421\u043B\u043E\u0442 2 : \u043F\u0443\u0441\u0442\u043E");
        }
    }

    /**
     * paint and update need a menu, so init must run again before this screen is shown.
     */
    public final void release() {
        menu = null;
    }

    /**
     * Row order must match the state 1 branch of update.
     */
    private void showItemMenu() {
        menu.clear();
        menu.addItem("\u041D\u0430\u0437\u0430\u0434");
        menu.addItem(null);
        menu.addItem("\u0423\u0434\u0430\u043B\u0438\u0442\u044C \u044D\u043B\u0435\u043C\u0435\u043D\u0442");
        menu.addItem("\u041F\u0443\u043D\u043A\u0442");
    }

    /**
     * Lists only entries that are MagicWeapon or Item and, if Identifiable, already identified;
     * update repeats this filter to map a row back to an entry.
     */
    private void showItemList() {
        menu.clear();
        menu.addItem("\u041D\u0430\u0437\u0430\u0434");
        Inventory bag = Game.getInstance().getPlayer().getInventory();
        Vector items = bag.getItems();
        boolean isFirst = true;
        if (items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                NamedEntry entry = (NamedEntry) items.elementAt(i);
                if (entry instanceof MagicWeapon || entry instanceof Item) {
                    if (entry instanceof Identifiable) {
                        Identifiable identifiable = (Identifiable) entry;
                        if (!identifiable.isIdentified()) {
                            continue;
                        }
                    }
                    // The null row goes in only before the first listed item, so a bag with
                    // nothing listable shows just Back, and listed items always start at row 2.
                    if (isFirst) {
                        menu.addItem(null);
                        isFirst = false;
                    }
                    // Label prefix: "+" if equipped, "?"/"!" for identification state
                    Player player = Game.getInstance().getPlayer();
                    String prefix = "";
                    if (entry instanceof Equipable && player.getInventory().isEquipped((Equipable) entry)) {
                        prefix += "+";
                    }
                    if (entry instanceof Identifiable) {
                        if (!((Identifiable) entry).isIdentified()) {
                            prefix += "?";
                        } else {
                            prefix += "!";
                        }
                    }
                    // The space separates a non-empty prefix from the label; unprefixed labels get
                    // none.
                    if (prefix.length() != 0) {
                        prefix += " ";
                    }
                    menu.addItem(prefix + entry.getLabel());
                }
            }

        }
    }
    private Menu menu;
    // 0: slot list, 1: actions for a filled slot, 2: item picker for an empty slot
    private int state;
    /**
     * 1 or 2: the slot that the action menu or picker acts on.
     */
    private int slotIndex;
}
