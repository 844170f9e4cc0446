/*
 * Drives the blacksmith and elder screens from the village to check prices, gold and the inventory
 * after buying, equipping, selling, healing and identifying. pickFirst opens a shop list and reads
 * the exact item object from the ShopScreen's private currentItems by reflection. The tests can
 * then compare that same object with the inventory and stats. Each test starts from newGame, and
 * the expected sums take 200 as the starting gold unless a test sets gold itself.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 7 and 8: the blacksmith's buying, equipping and selling, and the elder's healing and identifying. */
public class ShopTest extends GameDriver {
    /** Opens a list of the shop and the first item's actions. */
    private static NamedEntry pickFirst(String list) throws Exception {
        choose("Кузнец");
        choose(list);
        press(DOWN);
        // currentItems is private, so reflection reads it while the shop screen is still on top,
        // before FIRE replaces it with the item's actions; element 0 is paired with the single
        // DOWN press.
        java.lang.reflect.Field f = ShopScreen.class.getDeclaredField("currentItems");
        f.setAccessible(true);
        NamedEntry item = (NamedEntry) ((java.util.Vector) f.get(top())).elementAt(0);
        press(FIRE);
        return item;
    }

    @Test
    public void buyingTakesTheGoldAndFillsTheBag() throws Exception {
        Player p = newGame("Воин");
        NamedEntry weapon = pickFirst("Купить оружие");
        choose("Просмотр");
        // The view's text must start with the item's name and show a buy value equal to
        // ItemFactory.getRating.
        assertTrue(rows(), rows().startsWith("Имя :\n" + weapon.getLabel()) && rows().contains("Купить значение :" + ItemFactory.getRating(weapon)));
        press(FIRE);
        choose("Купить элемент");
        press(FIRE);
        assertEquals("Вы купили" + weapon.getLabel() + ".\n", message());
        // The price taken equals the rating: with a rating of 30, gold falls from 200 to 170.
        assertEquals(200 - ItemFactory.getRating(weapon), p.getGold());
        assertTrue(p.getInventory().getItems().contains(weapon));
    }

    @Test
    public void buyAndEquipAddsTheArmourToTheStats() throws Exception {
        Player p = newGame("Воин");
        p.setGold(10000);
        ArmorItem armour = (ArmorItem) pickFirst("Купить доспехи");
        // Stat 3 must grow by exactly the armour's defence when the armour is bought and equipped
        // in one step.
        int defence = p.getStats().get(3);
        choose("Купить и оборудовать слот");
        press(FIRE);
        assertTrue(p.getEquipment().isEquipped(armour));
        assertEquals(defence + armour.getDefense(), p.getStats().get(3));
    }

    @Test
    public void sellingPaysEightyPercent() throws Exception {
        Player p = newGame("Воин");
        Item weapon = p.getInventory().getWeapon();
        choose("Кузнец");
        // The starting weapon is the warrior's only item, so the first row of the sale list is
        // that weapon.
        choose("Продавать вещи, ");
        press(DOWN);
        press(FIRE);
        choose("Продать вещь");
        press(FIRE);
        // The sale pays 80 percent, cut down to a whole number: a rating of 25 pays 20, and one of
        // 13 pays 10 (10.4 truncated).
        assertEquals(200 + (int) (ItemFactory.getRating(weapon) * 0.8f), p.getGold());
        assertTrue(p.getInventory().getItems().isEmpty());
        // Selling the held weapon must also clear the weapon slot, and an empty bag turns the sale
        // list into a message.
        assertNull("a sold weapon leaves its slot", p.getInventory().getWeapon());
        choose("Продавать вещи, ");
        assertEquals("Ваш инвентарь пуст.\n", message());
    }

    @Test
    public void tooLittleGoldBuysNothing() throws Exception {
        Player p = newGame("Воин");
        p.setGold(0);
        pickFirst("Купить зелья");
        choose("Купить элемент");
        press(FIRE);
        assertEquals("Вам не хватает золота.\n", message());
        // With no gold the purchase fails and the bag keeps only its single starting item.
        assertEquals(1, p.getInventory().getItems().size());
    }

    @Test
    public void potionsArePricedByTheirAmountAndMiscItemsSoldUnidentified() throws Exception {
        newGame("Воин");
        Potion potion = (Potion) ItemFactory.getInstance().createItem(5, 0);
        String label = potion.getLabel();
        // The amount is the number after the last space for healing potions and after the last
        // colon for the others; a label ending in 7 gives a rating of 14.
        int amount = Integer.parseInt(label.substring(label.lastIndexOf(label.startsWith("Лечебное") ? ' ' : ':') + 1));
        assertEquals(2 * amount, ItemFactory.getRating(potion));
        choose("Кузнец");
        choose("Купить неоп-ых вещей");
        // Unidentified wares show as rows beginning with a question mark.
        assertTrue(rows(), rows().contains("\n?"));
    }

    @Test
    public void theElderHealsForTwoGoldAPoint() throws Exception {
        Player p = newGame("Воин");
        choose("Староста");
        choose("Восстановить здоровье");
        assertEquals("Вам не нужно исцеление.\n", message());
        press(FIRE);
        // Hit points of 4 out of 10 need 6 points, which at 2 gold each cost 12 and leave 188.
        p.getStats().set(5, 4);
        choose("Восстановить здоровье");
        press(FIRE);
        assertEquals(200 - 12, p.getGold());
        assertEquals(10, p.getStats().get(5));
        p.getStats().set(5, 4);
        // 11 gold is one short of the 12 that the same healing costs, so nothing is healed.
        p.setGold(11);
        choose("Восстановить здоровье");
        assertEquals("Вам не хватает золота.\n", message());
    }

    @Test
    public void theElderIdentifiesForAHundred() throws Exception {
        Player p = newGame("Воин");
        choose("Староста");
        choose("Определить элементы");
        assertEquals("У вас нет пунктов идентификации.\n", message());
        press(FIRE);
        MagicItem ring = (MagicItem) ItemFactory.getInstance().createItem(4, 1);
        p.getInventory().add(ring);
        choose("Определить элементы");
        choose(ring.getLabel());
        press(FIRE);
        assertTrue(ring.isIdentified());
        // Identifying costs 100 of the 200 starting gold.
        assertEquals(100, p.getGold());
    }
}
