/*
 * Runs a shop screen in which the player buys goods from four stock lists and sells inventory
 * items, all through one scrollable menu. The constructor refills the static stock lists only when
 * the static seed has changed, so every later instance shares and depletes the same goods. init
 * builds the menu and loads the background, and it must run before paint or update, because both
 * use the menu; release drops the menu and image again. update turns fire presses into menu
 * changes or into a ConfirmDialog whose listener is this screen. It also stores selectedItem and
 * price. onAction later reads those two fields to commit a sale or purchase, choosing the branch
 * by the dialog title it receives.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Acts as both the screen and the listener for its own confirm dialogs. Each dialog reports back
 * through onAction with its title.
 */
public final class ShopScreen extends Screen implements DialogListener
{

    /**
     * Builds new stock only if seed differs from lastSeed. Because lastSeed starts at 0 and seed
     * at 1, the first instance always fills the lists. Later instances reuse whatever stock is
     * left until some code assigns a new seed.
     */
    public ShopScreen()
    {
        if (lastSeed != seed)
        {
            lastSeed = seed;
            // random is seeded with seed, so the sequence of misc kinds drawn below repeats for
            // the same seed. This instance keeps the generator and later uses it for misc price
            // changes.
            random = new Random(seed);
            // All four lists are cleared before refilling, so each list holds exactly five entries
            // after generation.
            weaponItems.removeAllElements();
            armorItems.removeAllElements();
            potionItems.removeAllElements();
            miscItems.removeAllElements();
            int i;
            // Each pass adds one potion, one weapon and one armour item. That gives five of each,
            // with weapons and armour made at the player's level and potions made at level 0.
            for (i = 0; i < 5; i++)
            {
                potionItems.addElement(ItemFactory.getInstance().createItem(5, 0));
                weaponItems.addElement(ItemFactory.getInstance().createItem(1, Dice.levelOf(Game.getInstance().getPlayer())));
                armorItems.addElement(ItemFactory.getInstance().createItem(2, Dice.levelOf(Game.getInstance().getPlayer())));
            }

            for (i = 0; i < 5; i++)
            {
                // nextInt(4) returns 0 to 3, and each of the four branches adds exactly one item.
                // The misc list therefore always gets five entries, which the identification loop
                // below relies on.
                int kind = random.nextInt(4);
                if (kind == 0)
                    miscItems.addElement(ItemFactory.getInstance().createItem(4, Dice.levelOf(Game.getInstance().getPlayer())));
                else
                    if (kind == 1)
                    {
                        miscItems.addElement(ItemFactory.getInstance().createItem(3, Dice.levelOf(Game.getInstance().getPlayer())));
                    } else
                    {
                        if (kind == 2)
                        {
                            // For kind 2, a plain weapon is created first and then passed with the
                            // player level to createLoot. The result of createLoot is what goes
                            // into the misc list.
                            Item weapon = (Item)ItemFactory.getInstance().createItem(1, Dice.levelOf(Game.getInstance().getPlayer()));
                            miscItems.addElement(ItemFactory.createLoot(weapon, Dice.levelOf(Game.getInstance().getPlayer())));
                            continue;
                        }
                        if (kind == 3)
                        {
                            // For kind 3, the new armour is cast to ArmorItem and passed to
                            // createTrophy. That cast assumes createItem with kind 2 returns an
                            // ArmorItem.
                            ArmorItem armor = (ArmorItem)ItemFactory.getInstance().createItem(2, Dice.levelOf(Game.getInstance().getPlayer()));
                            miscItems.addElement(ItemFactory.createTrophy(armor, Dice.levelOf(Game.getInstance().getPlayer())));
                        }
                    }
            }

            // Every misc entry that is Identifiable starts unidentified. In showItemList this
            // gives it the "?" mark, and it is what the temporary identification in update's mode
            // 5 works around.
            for (i = 0; i < 5; i++)
            {
                NamedEntry item = (NamedEntry)miscItems.elementAt(i);
                if (item instanceof Identifiable)
                    ((Identifiable)item).setIdentified(false);
            }

        }
    }

    /**
     * Draws nothing unless top is set.
     */
    public final void paint(Graphics g, boolean top)
    {
        // When top is true, the whole canvas is filled black, then the background image is drawn
        // centred at the top, then the menu is drawn over it.
        if (top)
        {
            g.setColor(0);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.drawImage(backgroundImage, canvas.getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
            menu.paint(g);
        }
    }

    public final void setActive(boolean active)
    {
    }

    /**
     * mode picks the list being browsed: 0 main menu, 1 weapons, 2 armour, 3 potions, 4 selling, 5
     * misc. subState 0 shows the item list, 1 shows the actions for selectedItem. Up and down move
     * the selection.
     */
    public final void update()
    {
        // Input is polled once per update and reset at the end. A fire press takes priority, so up
        // or down pressed in the same frame is ignored.
        Input.poll(canvas);
        if (Input.isPressed(GameCanvas.FIRE_PRESSED))
        {
            // choice is the text of the selected entry, and the branches below act on it by
            // comparing it with fixed entry texts.
            String choice = menu.getSelectedItem();
            // In mode 0, each of the four buy entries points currentItems at one of the static
            // stock lists. It then lists that stock and sets modes 1, 2, 3 and 5 in the order the
            // entries appear in showMainMenu.
            if (mode == 0)
            {
                if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                    ScreenManager.getInstance().back();
                else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u043e\u0440\u0443\u0436\u0438\u0435"))
                {
                    currentItems = weaponItems;
                    showItemList(currentItems);
                    mode = 1;
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u0434\u043e\u0441\u043f\u0435\u0445\u0438"))
                {
                    currentItems = armorItems;
                    showItemList(currentItems);
                    mode = 2;
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u0437\u0435\u043b\u044c\u044f"))
                {
                    currentItems = potionItems;
                    showItemList(currentItems);
                    mode = 3;
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u043d\u0435\u043e\u043f-\u044b\u0445 \u0432\u0435\u0449\u0435\u0439"))
                {
                    currentItems = miscItems;
                    showItemList(currentItems);
                    mode = 5;
                } else
                if (choice.equals("\u041f\u0440\u043e\u0434\u0430\u0432\u0430\u0442\u044c \u0432\u0435\u0449\u0438, "))
                {
                    // For selling, currentItems becomes the player's inventory list. Removals in
                    // onAction therefore act on that inventory's vector, not on shop stock.
                    currentItems = Game.getInstance().getPlayer().getInventory().getItems();
                    // The selection is reset to 0 before the empty check. If the inventory is
                    // empty, only a message box is shown and mode stays 0.
                    menu.setSelectedIndex(0);
                    if (currentItems.isEmpty())
                    {
                        MessageBox messageBox = new MessageBox();
                        messageBox.addLine("\u0412\u0430\u0448 \u0438\u043d\u0432\u0435\u043d\u0442\u0430\u0440\u044c \u043f\u0443\u0441\u0442.");
                        messageBox.setType(2);
                        ScreenManager.getInstance().show(messageBox);
                    } else
                    {
                        showItemList(currentItems);
                        mode = 4;
                    }
                }
            } else
            if (mode == 1)
            {
                // In mode 1 with subState 0, choosing any entry other than the back entry selects
                // the weapon at menu index minus 2. It then swaps the list for an action menu of
                // five entries: back, separator, view, buy, and buy-and-equip.
                if (subState == 0)
                {
                    if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                    {
                        mode = 0;
                        showMainMenu();
                    } else
                    {
                        // entries 0 and 1 are the back entry and the separator
                        selectedItem = (NamedEntry)currentItems.elementAt(menu.getSelectedIndex() - 2);
                        // computePrice reads the selected menu index and currentItems again. It
                        // must therefore run here, before menu.clear replaces the list entries.
                        computePrice(true);
                        menu.clear();
                        menu.addItem("\u041d\u0430\u0437\u0430\u0434");
                        menu.addItem(null);
                        menu.addItem("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440");
                        menu.addItem("\u041a\u0443\u043f\u0438\u0442\u044c \u044d\u043b\u0435\u043c\u0435\u043d\u0442");
                        menu.addItem("\u041a\u0443\u043f\u0438\u0442\u044c \u0438 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u0442\u044c \u0441\u043b\u043e\u0442");
                        subState = 1;
                    }
                } else
                if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                {
                    subState = 0;
                    showItemList(currentItems);
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u044d\u043b\u0435\u043c\u0435\u043d\u0442"))
                {
                    // The buy dialog's title is the string onAction matches for a plain purchase.
                    // The price shown in its text is the one stored by computePrice when the item
                    // was picked.
                    ConfirmDialog dialog = new ConfirmDialog("\u041a\u0443\u043f\u0438\u0442\u044c", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041a\u0443\u043f\u0438\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u0438 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u0442\u044c \u0441\u043b\u043e\u0442"))
                {
                    // The buy-and-equip dialog uses a different title, and onAction matches that
                    // title to equip the item after paying. This choice is only offered in modes 1
                    // and 2.
                    ConfirmDialog dialog = new ConfirmDialog("\u0414\u043e\u043b\u0436\u043d\u043e", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041a\u0443\u043f\u0438\u0442\u044c \u0438 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                } else
                if (choice.equals("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440"))
                    ScreenManager.getInstance().show(new ItemInfoScreen(selectedItem));
            } else
            if (mode == 2)
            {
                // Mode 2 repeats mode 1 step for step, except that currentItems is the armour
                // stock.
                if (subState == 0)
                {
                    if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                    {
                        mode = 0;
                        showMainMenu();
                    } else
                    {
                        selectedItem = (NamedEntry)currentItems.elementAt(menu.getSelectedIndex() - 2);
                        computePrice(true);
                        menu.clear();
                        menu.addItem("\u041d\u0430\u0437\u0430\u0434");
                        menu.addItem(null);
                        menu.addItem("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440");
                        menu.addItem("\u041a\u0443\u043f\u0438\u0442\u044c \u044d\u043b\u0435\u043c\u0435\u043d\u0442");
                        menu.addItem("\u041a\u0443\u043f\u0438\u0442\u044c \u0438 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u0442\u044c \u0441\u043b\u043e\u0442");
                        subState = 1;
                    }
                } else
                if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                {
                    subState = 0;
                    showItemList(currentItems);
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u044d\u043b\u0435\u043c\u0435\u043d\u0442"))
                {
                    ConfirmDialog dialog = new ConfirmDialog("\u041a\u0443\u043f\u0438\u0442\u044c", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041a\u0443\u043f\u0438\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u0438 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u0442\u044c \u0441\u043b\u043e\u0442"))
                {
                    ConfirmDialog dialog = new ConfirmDialog("\u0414\u043e\u043b\u0436\u043d\u043e", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041a\u0443\u043f\u0438\u0442\u044c \u0438 \u043e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                } else
                if (choice.equals("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440"))
                    ScreenManager.getInstance().show(new ItemInfoScreen(selectedItem));
            } else
            if (mode == 3)
            {
                // Mode 3 works like mode 1 for potions, but its action menu ends after the buy
                // entry and has no buy-and-equip choice.
                if (subState == 0)
                {
                    if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                    {
                        mode = 0;
                        showMainMenu();
                    } else
                    {
                        selectedItem = (NamedEntry)currentItems.elementAt(menu.getSelectedIndex() - 2);
                        computePrice(true);
                        menu.clear();
                        menu.addItem("\u041d\u0430\u0437\u0430\u0434");
                        menu.addItem(null);
                        menu.addItem("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440");
                        menu.addItem("\u041a\u0443\u043f\u0438\u0442\u044c \u044d\u043b\u0435\u043c\u0435\u043d\u0442");
                        // Only four entries are added here, so the mode 3 action menu has no
                        // buy-and-equip choice.
                        subState = 1;
                    }
                } else
                if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                {
                    subState = 0;
                    showItemList(currentItems);
                } else
                if (choice.equals("\u041a\u0443\u043f\u0438\u0442\u044c \u044d\u043b\u0435\u043c\u0435\u043d\u0442"))
                {
                    ConfirmDialog dialog = new ConfirmDialog("\u041a\u0443\u043f\u0438\u0442\u044c", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041a\u0443\u043f\u0438\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                } else
                if (choice.equals("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440"))
                    ScreenManager.getInstance().show(new ItemInfoScreen(selectedItem));
            } else
            if (mode == 5)
            {
                // Mode 5 never sets subState to 1. Picking a misc item goes straight to the buy
                // dialog, with no view step.
                if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                {
                    mode = 0;
                    showMainMenu();
                } else
                {
                    // The item is marked identified only around the price lookup and unmarked
                    // again before its name goes into the dialog. Every misc item is cast to
                    // Identifiable here.
                    selectedItem = (NamedEntry)currentItems.elementAt(menu.getSelectedIndex() - 2);
                    ((Identifiable)selectedItem).setIdentified(true);
                    computePrice(true);
                    ((Identifiable)selectedItem).setIdentified(false);
                    // random is null when this instance did not regenerate stock. In that case an
                    // unseeded generator is made here, so price changes are not tied to seed.
                    if (random == null)
                        random = new Random();
                    // unidentified goods cost their real price give or take up to 100 gold
                    price += 100 - random.nextInt(201);
                    // nextInt(201) returns 0 to 200, so the change is between +100 and -100. For
                    // example, a rating of 150 with a draw of 180 gives 150 + 100 - 180 = 70,
                    // which this floor raises to 100.
                    if (price < 100)
                        price = 100;
                    ConfirmDialog dialog = new ConfirmDialog("\u041a\u0443\u043f\u0438\u0442\u044c", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041a\u0443\u043f\u0438\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                }
            } else
            if (mode == 4)
                if (subState == 0)
                {
                    // Mode 4 lists the player's inventory. Picking an item opens an action menu of
                    // back, separator, view, and sell.
                    if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                    {
                        mode = 0;
                        showMainMenu();
                    } else
                    {
                        selectedItem = (NamedEntry)currentItems.elementAt(menu.getSelectedIndex() - 2);
                        // computePrice(false) stores the reduced sell price, and the sell dialog
                        // then shows it and onAction pays it.
                        computePrice(false);
                        menu.clear();
                        menu.addItem("\u041d\u0430\u0437\u0430\u0434");
                        menu.addItem(null);
                        menu.addItem("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440");
                        menu.addItem("\u041f\u0440\u043e\u0434\u0430\u0442\u044c \u0432\u0435\u0449\u044c");
                        subState = 1;
                    }
                } else
                if (choice.equals("\u041d\u0430\u0437\u0430\u0434"))
                {
                    subState = 0;
                    showItemList(currentItems);
                } else
                if (choice.equals("\u041f\u0440\u043e\u0434\u0430\u0442\u044c \u0432\u0435\u0449\u044c"))
                {
                    // The sell dialog's title is the string onAction checks first. On a match,
                    // onAction adds price to the player's gold.
                    ConfirmDialog dialog = new ConfirmDialog("\u041f\u0440\u043e\u0434\u0430\u0442\u044c", "\u0414\u0430", "\u041d\u0435\u0442");
                    dialog.addLine("\u041f\u0440\u043e\u0434\u0430\u0442\u044c" + selectedItem.getLabel() + "\u0414\u043b\u044f" + price + "\u0417\u043e\u043b\u043e\u0442\u043e?");
                    dialog.addLine("\u0412\u0430\u0448\u0435 \u0437\u043e\u043b\u043e\u0442\u043e :" + Game.getInstance().getPlayer().getGold());
                    dialog.setListener(this);
                    ScreenManager.getInstance().show(dialog);
                } else
                if (choice.equals("\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440"))
                    ScreenManager.getInstance().show(new ItemInfoScreen(selectedItem));
        } else
        if (Input.isPressed(GameCanvas.UP_PRESSED))
            menu.moveUp();
        else
        if (Input.isPressed(GameCanvas.DOWN_PRESSED))
            menu.moveDown();
        // Input.reset runs after every branch, so each press is handled in only one update.
        Input.reset();
    }

    /**
     * Looks up the item at the selected menu index, not selectedItem. The caller must leave the
     * list entries in place until this returns. buying true gives the buy price, false the sell
     * price.
     */
    private void computePrice(boolean buying)
    {
        // The item is found again from the menu selection minus 2, because the first two menu
        // entries are the back entry and the separator.
        NamedEntry item = (NamedEntry)currentItems.elementAt(menu.getSelectedIndex() - 2);
        // The price starts as the item's rating from ItemFactory.getRating.
        price = ItemFactory.getRating(item);
        // selling pays 80% of the price
        if (!buying)
            price = (int)(price * 0.8f);
    }

    public final void init()
    {
        // The menu is created from the canvas size, starting at y = 27 below the top of the
        // screen. init must run before the first update or paint, since both use menu.
        menu = new Menu(5, 27, canvas.getWidth() - 5, canvas.getHeight() - 5);
        menu.setCycling(true);
        menu.setScrollable(true);
        menu.setSpacing(2);
        menu.setBordered(true);
        menu.setSelectable(true);
        // showMainMenu here sets the first list and resets mode and subState to 0.
        showMainMenu();
        try
        {
            // If loading the image fails, the exception is printed and backgroundImage stays null.
            // The menu is already set up, so the screen still works.
            backgroundImage = Image.createImage("/village.png");
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds seven entries: back, a null separator, four buy entries and the sell entry. Resetting
     * mode and subState keeps update's branches in step with what is shown.
     */
    private void showMainMenu()
    {
        menu.clear();
        menu.addItem(("\u041d\u0430\u0437\u0430\u0434"));
        menu.addItem(null);
        menu.addItem(("\u041a\u0443\u043f\u0438\u0442\u044c \u043e\u0440\u0443\u0436\u0438\u0435"));
        menu.addItem(("\u041a\u0443\u043f\u0438\u0442\u044c \u0434\u043e\u0441\u043f\u0435\u0445\u0438"));
        menu.addItem(("\u041a\u0443\u043f\u0438\u0442\u044c \u0437\u0435\u043b\u044c\u044f"));
        menu.addItem(("\u041a\u0443\u043f\u0438\u0442\u044c \u043d\u0435\u043e\u043f-\u044b\u0445 \u0432\u0435\u0449\u0435\u0439"));
        menu.addItem(("\u041f\u0440\u043e\u0434\u0430\u0432\u0430\u0442\u044c \u0432\u0435\u0449\u0438, "));
        mode = 0;
        subState = 0;
    }

    /**
     * After release, menu is null, so init has to run again before this screen is updated or
     * painted.
     */
    public final void release()
    {
        backgroundImage = null;
        menu = null;
    }

    /**
     * Entry i + 2 shows element i of list. A null list shows only the back entry and the
     * separator.
     */
    private void showItemList(Vector list)
    {
        menu.clear();
        menu.addItem("\u041d\u0430\u0437\u0430\u0434");
        menu.addItem(null);
        // The player is looked up even when list is null, because it is needed for the equipped
        // check on each entry.
        Player player = Game.getInstance().getPlayer();
        if (list != null)
        {
            for (int i = 0; i < list.size(); i++)
            {
                NamedEntry item = (NamedEntry)list.elementAt(i);
                // The marks are built up in order. For example, an equipped, identified item is
                // shown as "+!" followed by its label.
                String marks = "";
                // "+" marks equipped items, "?" and "!" unidentified and identified ones
                if ((item instanceof Equipable) && player.getEquipment().isEquipped((Equipable)item))
                    marks = marks + "+";
                if (item instanceof Identifiable)
                {
                    if (!((Identifiable)item).isIdentified())
                        marks = marks + "?";
                    else
                        marks = marks + "!";
                }
                if (marks.length() != 0)
                    marks = marks + "";
                // Each item is added in list order, so menu index i + 2 maps back to currentItems
                // element i in update and computePrice.
                menu.addItem(marks + item.getLabel());
            }

        }
    }

    /**
     * title is compared with the title of each ConfirmDialog. Any other result changes
     * nothing, so subState stays 1 and the action menu remains.
     */
    public final void onAction(String title)
    {
        // A sale is checked first, then a plain purchase, then a purchase with equip. Each branch
        // ends by setting subState to 0 and rebuilding a list.
        Player player = Game.getInstance().getPlayer();
        if (title.equals("\u041f\u0440\u043e\u0434\u0430\u0442\u044c"))
        {
            // The stored sell price is added before the item leaves the inventory. An Equipable
            // item is unequipped first, using the player's stats.
            player.setGold(player.getGold() + price);
            Equipment equipment = player.getEquipment();
            if (selectedItem instanceof Equipable)
                equipment.unequip((Equipable)selectedItem, player.getStats());
            Inventory inventory;
            (inventory = player.getInventory()).remove(selectedItem);
            selectedItem = null;
            subState = 0;
            // The inventory list is fetched again after the removal. If it still has items the
            // list is redrawn and mode stays 4; otherwise the main menu returns and mode goes to
            // 0.
            currentItems = inventory.getItems();
            if (!currentItems.isEmpty())
            {
                showItemList(currentItems);
                return;
            }
            showMainMenu();
        } else
        {
            if (title.equals("\u041a\u0443\u043f\u0438\u0442\u044c"))
            {
                // subState is reset whether or not the purchase succeeds, so the item list is
                // shown again in either case.
                subState = 0;
                // The check is strictly less than, so gold equal to the price is enough. For
                // example, 100 gold buys a 100-gold item and leaves 0.
                if (player.getGold() < price)
                {
                    MessageBox messageBox = new MessageBox();
                    messageBox.addLine("\u0412\u0430\u043c \u043d\u0435 \u0445\u0432\u0430\u0442\u0430\u0435\u0442 \u0437\u043e\u043b\u043e\u0442\u0430.");
                    messageBox.setType(2);
                    ScreenManager.getInstance().show(messageBox);
                } else
                {
                    MessageBox messageBox = new MessageBox();
                    messageBox.addLine("\u0412\u044b \u043a\u0443\u043f\u0438\u043b\u0438" + selectedItem.getLabel() + ".");
                    messageBox.setType(2);
                    ScreenManager.getInstance().show(messageBox);
                    // The gold is deducted and the item is added to the inventory. The item is
                    // then removed from currentItems, which is the shared static stock vector.
                    // Because of that, a bought item is gone for every later ShopScreen until the
                    // stock is rebuilt with a new seed.
                    player.setGold(player.getGold() - price);
                    player.getInventory().add(selectedItem);
                    currentItems.removeElement(selectedItem);
                    selectedItem = null;
                }
                showItemList(currentItems);
                return;
            }
            // This branch handles the buy-and-equip title. It repeats the purchase steps and then
            // equips the item, which is cast to Equipable with the player's stats.
            if (title.equals("\u0414\u043e\u043b\u0436\u043d\u043e"))
            {
                subState = 0;
                if (player.getGold() < price)
                {
                    MessageBox messageBox = new MessageBox();
                    messageBox.addLine("\u0412\u0430\u043c \u043d\u0435 \u0445\u0432\u0430\u0442\u0430\u0435\u0442 \u0437\u043e\u043b\u043e\u0442\u0430.");
                    messageBox.setType(2);
                    ScreenManager.getInstance().show(messageBox);
                } else
                {
                    MessageBox messageBox = new MessageBox();
                    messageBox.addLine("\u0412\u044b \u043a\u0443\u043f\u0438\u043b\u0438" + selectedItem.getLabel() + ".");
                    messageBox.setType(2);
                    ScreenManager.getInstance().show(messageBox);
                    player.setGold(player.getGold() - price);
                    player.getInventory().add(selectedItem);
                    currentItems.removeElement(selectedItem);
                    player.getEquipment().equip((Equipable)selectedItem, player.getStats());
                    selectedItem = null;
                }
                // The list for the current mode is redrawn, so the player can go on buying from
                // the same stock.
                showItemList(currentItems);
            }
        }
    }

    /**
     * backgroundImage is loaded in init, drawn by paint, and set to null by release.
     */
    private Image backgroundImage;
    /**
     * menu is created in init and set to null in release. Its selected index, minus 2, is the
     * position of the chosen item in currentItems.
     */
    private Menu menu;
    /**
     * See update for the meaning of each value.
     */
    private int mode;
    /**
     * subState is 0 while a list of items is shown and 1 while the action menu for selectedItem is
     * shown.
     */
    private int subState;
    /**
     * currentItems is the list the menu entries map onto. It refers to one of the static stock
     * vectors or to the inventory's own vector, so removing from it changes that source directly.
     */
    private Vector currentItems;
    /**
     * The stock lists are static, so every ShopScreen shares them, and they are only refilled in
     * the constructor when seed changes.
     */
    private static Vector miscItems = new Vector();
    private static Vector potionItems = new Vector();
    private static Vector weaponItems = new Vector();
    private static Vector armorItems = new Vector();
    /**
     * price is set by computePrice, adjusted in mode 5, shown in the dialogs and then charged or
     * paid in onAction. It is not recalculated between the dialog and the player's answer.
     */
    private int price;
    /**
     * lastSeed is the seed the current stock was built from. A constructor call that finds seed
     * different from it rebuilds all four lists.
     */
    private static long lastSeed = 0L;
    /**
     * seed is public, so assigning a new value makes the next ShopScreen build fresh stock.
     */
    public static long seed = 1L;
    /**
     * selectedItem is the item chosen in update and acted on in onAction. onAction sets it to null
     * after a sale or a successful purchase.
     */
    private NamedEntry selectedItem;
    /**
     * random is created only when this instance builds stock, or lazily in mode 5. It supplies
     * both the misc item kinds and the misc price changes.
     */
    private Random random;

}
