/*
 * Drives the game through its menus to check that saving in the village and loading from the main
 * menu rebuild the hero. It also checks that the unregistered build shows its limit messages for
 * saving past depth six and for the stairs at depth fifteen. Each save test starts a game through
 * the GameDriver helpers, changes the hero directly, saves, quits to the main menu and loads. It
 * then compares the old and new hero field by field, and labels turns item lists into strings so
 * whole inventories compare in one assertion.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 16 and 17: saving in the village and loading from the main menu, and the registration limits. */
public class SaveTest extends GameDriver {
    @Test
    public void aSavedGameComesBack() throws Exception {
        // Before anything is saved, choosing load only shows the no-saves message.
        restart();
        choose("Загрузить");
        assertEquals("Нет сохраненных игр\n", message());
        Player mage = newGame("Маг");
        // The cast shows that factory item type 2 is armour; it is also equipped, so the save must
        // keep the worn state as well as the item.
        ArmorItem armour = (ArmorItem) ItemFactory.getInstance().createItem(2, 3);
        mage.getInventory().add(armour);
        mage.getEquipment().equip(armour, mage.getStats());
        // Items of types 4 and 5 and a trophy built from more armour add further item kinds to the
        // bag that the save must write back.
        mage.getInventory().add(ItemFactory.getInstance().createItem(4, 2));
        mage.getInventory().add(ItemFactory.getInstance().createItem(5, 0));
        mage.getInventory().add(ItemFactory.createTrophy((ArmorItem) ItemFactory.getInstance().createItem(2, 2), 2));
        Item bow = new Item();
        bow.setType(1);
        bow.setEnchantLevel(2);
        // A plain type-1 item with enchant level 2 becomes a MagicWeapon through createLoot; after
        // setSlot1, the later checks expect getWeapon to return this bow once loaded.
        MagicWeapon magicBow = ItemFactory.createLoot(bow, 3);
        assertTrue(mage.getInventory().add(magicBow));
        mage.getInventory().setSlot1(magicBow);
        // Removing the first of the mage's seven starting spells leaves six, and the loaded book
        // must start with the spell that was second.
        mage.getSpellBook().remove(mage.getSpellBook().get(0));
        mage.getQuests().add(new KillQuest("Крыса", 2));
        mage.setGold(321);
        // Depth 4 and the level's seed are noted so the load can be checked to restore the same
        // level rather than a new one.
        Game.getInstance().getWorld().enterLevel(4, false, 0);
        long seed = Game.getInstance().getWorld().getSeed();
        choose("Сохранить игру");
        assertEquals("Сохраненные игры.\n", message());
        // FIRE closes the save message before quitting to the main menu.
        press(FIRE);
        choose("Выход из игры");
        choose("Загрузить");
        assertTrue(top() instanceof VillageMenuScreen);
        Player loaded = Game.getInstance().getPlayer();
        assertNotSame(mage, loaded);
        assertTrue(loaded instanceof Mage);
        assertEquals(321, loaded.getGold());
        // Stats 0 to 10 inclusive, eleven values, are compared one at a time so a failure names
        // the index.
        for (int i = 0; i <= 10; i++)
            assertEquals("stat " + i, mage.getStats().get(i), loaded.getStats().get(i));
        // Labels joined in order catch a missing, extra or reordered item.
        assertEquals(labels(mage.getInventory().getItems()), labels(loaded.getInventory().getItems()));
        // Index 1 expects the armour to be the second bag entry, after the starting item; the
        // loaded copy, not the old object, must be equipped.
        assertTrue(loaded.getEquipment().isEquipped((Equipable) loaded.getInventory().getItems().elementAt(1)));
        assertEquals(mage.getInventory().getWeapon().getLabel(), loaded.getInventory().getWeapon().getLabel());
        assertEquals(6, loaded.getSpellBook().size());
        assertEquals("Повышение", loaded.getSpellBook().get(0).getName());
        assertEquals("Убить2 Крысаs, чтобы закончить этот квест.", loaded.getQuests().get(0).getProgressText());
        assertEquals(4, Game.getInstance().getWorld().getDepth());
        assertEquals(seed, Game.getInstance().getWorld().getSeed());
        // Entering the dungeon after loading must use the saved depth 4, not the first level.
        choose("В подземелье");
        assertTrue(top() instanceof DungeonScreen);
        assertEquals(4, Game.getInstance().getWorld().getDepth());
        Item loadedBow = loaded.getInventory().getWeapon();
        assertEquals(1, loadedBow.getType());
        assertEquals(2, loadedBow.getEnchantLevel());
        // Key code 49, the digit 1, must open the TargetSelector with the loaded bow, so the
        // loaded weapon still acts as a magic weapon and does more than carry its label.
        press(49);
        assertTrue("a loaded magic bow aims", top() instanceof TargetSelector);
    }

    @Test
    public void aWornWeaponThatTheFullBagCouldNotTakeSavesAndLoads() throws Exception {
        Player warrior = newGame("Воин");
        // Adding armour until add returns false leaves the bag full, so the bought weapon can only
        // go straight into the equipment.
        while (warrior.getInventory().add(new ArmorItem()))
            ;
        warrior.setGold(10000);
        choose("Кузнец");
        choose("Купить оружие");
        // One DOWN and then FIRE opens the actions of the first weapon on sale, as pickFirst does
        // in ShopTest.
        press(DOWN);
        press(FIRE);
        choose("Купить и оборудовать слот");
        press(FIRE);
        // The equipped list is read right after the purchase; its last entry is the new weapon,
        // which must not be in the full bag.
        java.util.Vector worn = warrior.getEquipment().getEquipped();
        NamedEntry bought = (NamedEntry) worn.lastElement();
        assertFalse(warrior.getInventory().getItems().contains(bought));
        press(FIRE);
        choose("Назад");
        choose("Назад");
        choose("Сохранить игру");
        press(FIRE);
        choose("Выход из игры");
        choose("Загрузить");
        assertTrue(top() instanceof VillageMenuScreen);
        Player loaded = Game.getInstance().getPlayer();
        assertEquals(warrior.getGold(), loaded.getGold());
        assertEquals(labels(warrior.getInventory().getItems()), labels(loaded.getInventory().getItems()));
        // The worn list is compared in full, so the save must write equipped items that are not in
        // the bag.
        assertEquals(labels(worn), labels(loaded.getEquipment().getEquipped()));
        choose("В подземелье");
        assertTrue("play goes on", top() instanceof DungeonScreen);
    }

    /**
     * Joins each label and a ';' in list order, so items A and B give "A;B;" and an empty Vector
     * gives an empty string; every element must be a NamedEntry or the cast throws.
     */
    private static String labels(java.util.Vector items) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < items.size(); i++)
            text.append(((NamedEntry) items.elementAt(i)).getLabel()).append(';');
        return text.toString();
    }

    @Test
    public void unregisteredTheSaveStopsPastDepthSixAndTheStairsAtFifteen() throws Exception {
        newGame("Воин");
        // Depth 7 is past the unregistered save limit, so saving only shows the limit message.
        Game.getInstance().getWorld().enterLevel(7, false, 0);
        choose("Сохранить игру");
        assertTrue(message(), message().startsWith("В незарегистрированной версии сохранение отключается"));
        press(FIRE);
        choose("Выход из игры");
        // A new game reaches the dungeon, then enterLevel(15) brings in another level, so the map
        // is read again.
        DungeonMap map = enterDungeon("Воин");
        Game.getInstance().getWorld().enterLevel(15, false, 0);
        map = Game.getInstance().getWorld().getMap();
        Player p = Game.getInstance().getPlayer();
        // The stairs go on a free neighbouring tile and the hero is given a key, so one direction
        // key after closeMessages steps onto them and brings up the depth-15 message.
        int[] side = freeSide(map);
        map.setObject(p.getTileX() + side[0], p.getTileY() + side[1], new DungeonDescentItem("/stairs.png"));
        p.setHasKey(true);
        closeMessages();
        press(key(side[0], side[1]));
        assertTrue(message(), message().startsWith("Похоже, вы действительно любите эту игру"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        restart();
        choose("Взлом");
        choose("1");
        choose("Взломать");
        assertEquals("Неверный код\n", message());
        // Opening the SMR store afterwards shows zero records, so a wrong code writes nothing.
        assertTrue(SaveData.open("SMR", true));
        assertEquals(0, SaveData.getRecordCount());
        SaveData.close();
    }
}
