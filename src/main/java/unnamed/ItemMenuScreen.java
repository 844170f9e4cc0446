/*
 * Inventory browser that rebuilds a single Menu in place as the player moves between three levels:
 * the category menu, the list of the player's items in one category, and the action list for one
 * chosen item. update reads input once per call, and on select uses the state and busy fields
 * together with the chosen label to pick the next level, so the labels it checks must equal the
 * ones the show methods add. Item rows are matched back to inventory entries by position, so
 * showItems and the lookup in update must filter and order items the same way. Equip, unequip, use
 * and drop go through the player's Inventory and then return to a rebuilt category list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class ItemMenuScreen extends Screen {
    private Menu menu;
    /**
     * 0 for the category menu, 1 for weapons, 2 for armor, 3 for magic; update maps 1, 2 and 3 to
     * the showItems codes 1, 2 and 5.
     */
    private int state = 0;
    /**
     * True while the action list for selectedItem is shown; false in the category menu and the
     * item lists.
     */
    private boolean busy = false;
    private boolean hideDrop;
    /**
     * Set when an item row is chosen and cleared whenever the screen returns to an item list;
     * stays null if no row position matched an inventory entry.
     */
    private NamedEntry selectedItem = null;

    /**
     * When hideDrop is true the drop action is not offered.
     */
    public ItemMenuScreen(boolean hideDrop) {
        this.hideDrop = hideDrop;
    }

    /**
     * The menu is drawn only when top is true; otherwise nothing is painted.
     */
    public final void paint(Graphics g, boolean top) {
        if (top)
            this.menu.paint(g);
    }

    public final void setActive(boolean active) {
    }

    /**
     * Handles at most one of select, up or down per call. In the branch chain, Назад is tested
     * before busy, and the item-row branch catches any other label only while busy is false.
     */
    public final void update() {
        Input.poll(canvas);

        if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            final String itemName = menu.getSelectedItem();
            int category;

            if (state == 0) {
                if (itemName.equals("Назад"))
                    ScreenManager.getInstance().back();
                else if (itemName.equals("Оружие")) {
                    showWeapons();
                    state = 1;
                } else if (itemName.equals("Доспехи")) {
                    showArmor();
                    state = 2;
                } else if (itemName.equals("Волшебные предметы")) {
                    showMagic();
                    state = 3;
                }
            } else if (itemName.equals("Назад") && !busy) {
                showMainMenu();
                state = 0;
            } else if (itemName.equals("Назад") && busy) {
                busy = false;
                selectedItem = null;

                if (state == 1)
                    showWeapons();
                else if (state == 2)
                    showArmor();
                else if (state == 3)
                    showMagic();
            } else if (!busy) {
                // Any other label in an item list is an item row, so the screen switches to that
                // item's action list, which uses spacing 2 where item lists use 0.
                busy = true;
                menu.setScrollable(true);
                menu.setCycling(true);
                menu.setCentered(true);
                menu.setBordered(true);
                menu.setSpacing(2);

                // Turns state into the showItems category code: state 1 gives 1, state 2 gives 2
                // and state 3 gives 5.
                category = 0;

                if (state == 1)
                    category = 1;
                else if (state == 2)
                    category = 2;
                else if (state == 3)
                    category = 5;

				int selectedIndex = menu.getSelectedIndex();
                // Item rows start at menu index 2, after Назад and the null separator that
                // showItems adds before the first match. For example, selected index 4 becomes 2
                // and picks the third matching item.
                selectedIndex -= 2;

                Inventory bag = Game.getInstance().getPlayer().getInventory();
                Vector items = bag.getItems();

                int idx = 0;

                // Repeats the showItems filters over the same inventory order and counts only
                // matching entries, so idx equals a row's menu index minus 2.
                for (int i = 0; i < items.size(); i++) {
                    NamedEntry element = (NamedEntry) items
                            .elementAt(i);
                    if (1 == category
                            && (element instanceof Item || element instanceof MagicWeapon)) {
                        if (idx == selectedIndex) {
                            selectedItem = (NamedEntry) items.elementAt(i);

                            break;
                        }
                        idx++;
                    } else if (2 == category
                            && (element instanceof ArmorItem || element instanceof MagicArmor)) {
                        if (idx == selectedIndex) {
                            selectedItem = (NamedEntry) items.elementAt(i);

                            break;
                        }
                        idx++;
                    } else if (5 == category
                            && (element instanceof Potion || element instanceof MagicItem)) {
                        if (idx == selectedIndex) {
                            selectedItem = (NamedEntry) items.elementAt(i);

                            break;
                        }
                        idx++;
                    }
                }

                // The item list is replaced by the action list, whose entries depend on which
                // interfaces the chosen item implements and on its identified and equipped state.
                menu.clear();
                menu.addItem("Вид");

                // A Potion can be used unless it is also Identifiable and not identified.
                if (selectedItem instanceof Potion) {
                    if (selectedItem instanceof Identifiable) {
                        final Identifiable identifiable = (Identifiable) selectedItem;
                        if (identifiable.isIdentified())
                            menu.addItem("Используйте пункт");
                    } else
                        menu.addItem("Используйте пункт");
                }

                // Equip is offered only for unequipped items, and for Identifiable ones only while
                // identified. Equipped items get unequip instead.
                if (selectedItem instanceof Equipable) {
                    final Equipable equipable = (Equipable) selectedItem;

                    final Player player = Game.getInstance().getPlayer();
                    final Inventory inventory = player.getInventory();
                    if (!inventory.isEquipped(equipable))
                        if (selectedItem instanceof Identifiable) {
                            final Identifiable identifiable = (Identifiable) selectedItem;
                            if (identifiable.isIdentified())
                                menu.addItem("Оборудовать пункт");
                        } else
                            menu.addItem("Оборудовать пункт");
                    else
                        menu.addItem("Unequip пункт");
                }

                // The drop action is left out when the screen was built with hideDrop true.
                if (!hideDrop)
                    menu.addItem("Падение пункт");

                menu.addItem("Назад");
            } else if (itemName.equals("Вид")) {
                // busy and selectedItem are left unchanged here, so the action list is still this
                // screen's menu after the info screen is opened.
                ScreenManager.getInstance().show(
                        new ItemInfoScreen(selectedItem));
            } else if (itemName.equals("Оборудовать пункт")) {
                // Equips the chosen item, passing the player's stats along with it.
                final Player player = Game.getInstance().getPlayer();
                final Inventory inventory = player.getInventory();

                if (selectedItem instanceof Equipable)
                    inventory.equip((Equipable) selectedItem, player
                            .getStats());

                // Each finished action clears the selection and rebuilds the current category's
                // list, so the +, ! and ? prefixes show the new state.
                busy = false;
                selectedItem = null;

                if (state == 1)
                    showWeapons();
                else if (state == 2)
                    showArmor();
                else if (state == 3)
                    showMagic();
            } else if (itemName.equals("Unequip пункт")) {
                Player player = Game.getInstance().getPlayer();
                Inventory inventory = player.getInventory();

                if (selectedItem instanceof Equipable)
                    inventory.unequip((Equipable) selectedItem,
                            player.getStats());

                busy = false;
                selectedItem = null;

                if (state == 1)
                    showWeapons();
                else if (state == 2)
                    showArmor();
                else if (state == 3)
                    showMagic();
            } else if (itemName.equals("Используйте пункт")) {
                // Only a Potion with a non-null action does anything here; other item types just
                // return to the list.
                if (selectedItem instanceof Potion) {
                    final Potion item = (Potion) selectedItem;

                    if (item.getAction() != null)
                        item.getAction().apply();
                }

                busy = false;
                selectedItem = null;

                if (state == 1)
                    showWeapons();
                else if (state == 2)
                    showArmor();
                else if (state == 3)
                    showMagic();
            } else if (itemName.equals("Падение пункт")) {
                Player player = Game.getInstance().getPlayer();
                Inventory inventory = player.getInventory();
                // Equipable items are unequipped before they are removed from the inventory.
                if (selectedItem instanceof Equipable)
                    inventory.unequip((Equipable) selectedItem,
                            player.getStats());
                player.getInventory().remove(selectedItem);

                boolean pileFound = false;
                int i = 0;

                DungeonMap dungeonMap = Game.getInstance().getWorld().getMap();

                // Scans the objects on the player's tile for one whose toString is Элементы and
                // treats it as an ItemTile pile. The item is added to the first match, and the
                // scan stops there.
                while (i < dungeonMap.getObjectCount(player.getTileX(), player
                        .getTileY())) {
                    if (dungeonMap.getObject(player.getTileX(), player.getTileY(),
                            i).toString().equals("Элементы")) {
                        pileFound = true;

                        ItemTile pile = (ItemTile) dungeonMap.getObject(player
                                .getTileX(), player.getTileY(), i);
                        pile.addOccupant(selectedItem);

                        break;
                    }

                    i++;
                }

                // No pile was found, so a new ItemTile with the pile image is built at the
                // player's tile coordinates and given the item.
                if (!pileFound) {
                    ItemTile pile = new ItemTile("/itemsPile.png", player
                            .getTileX(), player.getTileY());
                    pile.addOccupant(selectedItem);
                }

                busy = false;
                selectedItem = null;

                if (state == 1)
                    showWeapons();
                else if (state == 2)
                    showArmor();
                else if (state == 3)
                    showMagic();
            }
        } else if (Input.isPressed(GameCanvas.UP_PRESSED))
            menu.moveUp();
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED))
            menu.moveDown();

        // Clears the polled input at the end of every update, pairing with the poll at the top.
        Input.reset();
    }

    /**
     * Must run before update or paint, which both use menu.
     */
    public final void init() {
        // One menu inset 5 px from each canvas edge serves every level; the show methods clear and
        // refill it rather than replacing it.
        menu = new Menu(5, 5, canvas.getWidth() - 5, canvas.getHeight() - 5);
        showMainMenu();
    }

    public final void release() {
    }

    /**
     * Category menu with spacing 2; the null entry after Назад is a separator row, so the three
     * categories sit at indices 2 to 4.
     */
    private void showMainMenu() {
        menu.clear();
        menu.setScrollable(true);
        menu.setCycling(true);
        menu.setCentered(true);
        menu.setBordered(true);
        menu.setSpacing(2);

        menu.addItem("Назад");
        menu.addItem(null);

        menu.addItem("Оружие");
        menu.addItem("Доспехи");
        menu.addItem("Волшебные предметы");
    }

    /**
     * Weapon list: Назад, then the Item and MagicWeapon entries from showItems(1).
     */
    private void showWeapons() {
        menu.clear();
        menu.setScrollable(true);
        menu.setCycling(true);
        menu.setCentered(true);
        menu.setBordered(true);
        menu.setSpacing(0);

        menu.addItem("Назад");

        showItems(1);
    }

    /**
     * Armor list: Назад, then the ArmorItem and MagicArmor entries from showItems(2).
     */
    private void showArmor() {
        menu.clear();
        menu.setScrollable(true);
        menu.setCycling(true);
        menu.setCentered(true);
        menu.setBordered(true);
        menu.setSpacing(0);

        menu.addItem("Назад");

        showItems(2);
    }

    /**
     * Magic list: Назад, then the Potion and MagicItem entries from showItems(5).
     */
    private void showMagic() {
        menu.clear();
        menu.setScrollable(true);
        menu.setCycling(true);
        menu.setCentered(true);
        menu.setBordered(true);
        menu.setSpacing(0);

        menu.addItem("Назад");

        showItems(5); // 5 is the category for magic
    }

    /**
     * Adds one row per inventory entry that matches the code: 1 takes Item or MagicWeapon, 2 takes
     * ArmorItem or MagicArmor, 5 takes Potion or MagicItem. Any other code adds nothing.
     */
    private void showItems(int category) {
        // mark makes sure exactly one null separator comes before the first matching item, so an
        // empty category shows only Назад and a non-empty one starts its items at index 2.
        boolean mark = true;
        Inventory bag = Game.getInstance().getPlayer().getInventory();
        Vector items = bag.getItems();

        final Player player = Game.getInstance().getPlayer();

        for (int i = 0; i < items.size(); i++) {
            NamedEntry element = (NamedEntry) items
                    .elementAt(i);
            if (1 == category
                    && (element instanceof Item || element instanceof MagicWeapon)) {
                if (mark) {
                    menu.addItem(null);
                    mark = false;
                }

                addItemEntry(player, element);
            } else if (2 == category
                    && (element instanceof ArmorItem || element instanceof MagicArmor)) {
                if (mark) {
                    menu.addItem(null);
                    mark = false;
                }

                addItemEntry(player, element);
            } else if (5 == category
                    && (element instanceof Potion || element instanceof MagicItem)) {
                if (mark) {
                    menu.addItem(null);
                    mark = false;
                }

                addItemEntry(player, element);
            }
        }
    }

    /**
     * Builds the label prefix: "+" if equipped, then for Identifiable items "!" when identified or
     * "?" when not. A space follows any prefix; an equipped, identified magic item shows as "+!
     * Магические".
     */
    private void addItemEntry(final Player player,
                              final NamedEntry element) {
        String prefix = "";

        if (element instanceof Equipable) {
            final Inventory inventory = player.getInventory();
            if (inventory.isEquipped((Equipable) element))
                prefix += "+";
        }

        if (element instanceof Identifiable) {
            final Identifiable identifiable = (Identifiable) element;
            if (!identifiable.isIdentified())
                prefix += "?";
            else
                prefix += "!";
        }

        if (prefix.length() != 0)
            prefix += " ";

        // An unequipped, unidentified MagicItem shows as "? Магические"; an entry that is neither
        // Equipable nor Identifiable gets no prefix and no space.
        menu.addItem(prefix + element.getLabel());
    }
}
