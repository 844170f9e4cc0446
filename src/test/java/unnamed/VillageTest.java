/*
 * Checks new heroes of the three classes and the village hub screens. newGame makes a hero and
 * leaves the village menu on top. The other tests then read the status, inventory and quest
 * screens through that menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 5 and 6: a new hero of each class, and the village hub. */
public class VillageTest extends GameDriver {
    @Test
    public void theThreeClassesDifferAsTheHelpSays() throws Exception {
        Player warrior = newGame("Воин");
        assertTrue(warrior instanceof Warrior);
        assertTrue(top() instanceof VillageMenuScreen);
        Player mage = newGame("Маг");
        Player archer = newGame("Лучник");
        // 2 life and 1 magic: warrior 5 HP and 2 mana a point, mage 3 and 5, archer 4 and 4
        assertEquals(10, warrior.getStats().get(6));
        assertEquals(2, warrior.getStats().get(10));
        assertEquals(6, mage.getStats().get(6));
        assertEquals(5, mage.getStats().get(10));
        assertEquals(8, archer.getStats().get(5));
        assertEquals(4, archer.getStats().get(9));
        // Dice.levelOf gives 1 for a new archer.
        assertEquals(1, Dice.levelOf(archer));
        // The warrior starts with a type 0 weapon and the archer with type 1, the bow type used in
        // SaveTest; a new mage holds seven spells.
        assertEquals(0, warrior.getInventory().getWeapon().getType());
        assertEquals(1, archer.getInventory().getWeapon().getType());
        assertEquals(7, mage.getSpellBook().size());
    }

    @Test
    public void titleHelpAndBack() throws Exception {
        // The class-choice screen has its own help, which starts with the warrior's entry, and
        // Back returns to the main menu.
        restart();
        choose("Новая игра");
        choose("Помощь");
        assertTrue(message().startsWith("Воин :"));
        press(FIRE);
        choose("Назад");
        assertTrue(top() instanceof MainMenuScreen);
    }

    @Test
    public void theVillageShowsTheHero() throws Exception {
        Player p = newGame("Маг");
        choose("Помощь");
        assertTrue(message().startsWith("В подземелье"));
        press(FIRE);
        // The character sheet for a new mage shows level 1, 1000 for the next level, life 6/6,
        // mana 5/5 and the current gold.
        choose("Персонаж");
        String status = rows();
        assertTrue(status, status.startsWith("Маг\n"));
        assertTrue(status, status.contains("Уровень:1\n") && status.contains("Следующий уровень:1000\n"));
        assertTrue(status, status.contains("Жизнь:6/6\nМана:5/5") && status.contains("Золото:" + p.getGold()));
        press(FIRE);
        choose("Инвентарь");
        choose("Оружие");
        // The last row of the weapon list is the held weapon's label.
        assertTrue(rows(), rows().endsWith(p.getInventory().getWeapon().getLabel() + "\n"));
        choose("Назад");
        choose("Назад");
        choose("Квесты");
        assertEquals("У вас нет квестов.\n", rows());
        press(FIRE);
        // Leaving the game from the village returns to the main menu.
        choose("Выход из игры");
        assertTrue(top() instanceof MainMenuScreen);
    }
}
