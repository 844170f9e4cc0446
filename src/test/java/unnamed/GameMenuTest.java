/*
 * Checks the in-dungeon game menu from the dungeon screen: equipping and unequipping armour, using
 * a potion and dropping a weapon, spending level points in the stats menu, and a kill quest from
 * listing to reward. Each test enters the dungeon with a warrior, sets the player's state
 * directly, then navigates with choose and checks stats, inventory and messages.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 13, 14 and 15: the game menu's inventory, levelling with CombatMenu, and kill quests. */
public class GameMenuTest extends GameDriver {
    @Test
    public void armourIsEquippedAndUnequippedFromTheInventory() throws Exception {
        enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        ArmorItem armour = (ArmorItem) ItemFactory.getInstance().createItem(2, 1);
        p.getInventory().add(armour);
        int defence = p.getStats().get(3);
        // FIRE on the dungeon screen opens the game menu whose rows choose then selects.
        press(FIRE);
        choose("Инвентарь");
        choose("Доспехи");
        choose(armour.getLabel());
        choose("Оборудовать пункт");
        // Stat 3 grows by the armour's defence, and the equipped row is listed with a "+ " prefix
        // until unequipped.
        assertEquals(defence + armour.getDefense(), p.getStats().get(3));
        assertTrue(rows(), rows().contains("+ " + armour.getLabel()));
        choose("+ " + armour.getLabel());
        choose("Unequip пункт");
        assertEquals(defence, p.getStats().get(3));
    }

    @Test
    public void aPotionIsUsedAndAnItemDropped() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        Potion potion = new Potion();
        potion.setLabel("Лечебное зелье : 5");
        potion.setAction(new HealthRestore(5, potion));
        p.getInventory().add(potion);
        p.getStats().set(5, 2);
        press(FIRE);
        choose("Инвентарь");
        choose("Волшебные предметы");
        choose(potion.getLabel());
        choose("Используйте пункт");
        // Stat 5 starts at 2, and HealthRestore(5) makes it 7. The used potion leaves the
        // inventory.
        assertEquals(7, p.getStats().get(5));
        assertFalse(p.getInventory().getItems().contains(potion));
        Item weapon = p.getInventory().getWeapon();
        choose("Назад");
        choose("Оружие");
        choose(weapon.getLabel());
        choose("Падение пункт");
        assertFalse(p.getInventory().getItems().contains(weapon));
        // The dropped weapon lands in an item pile at index 1 of the hero's cell.
        ItemTile pile = (ItemTile) map.getObject(p.getTileX(), p.getTileY(), 1);
        assertTrue(pile.getElements().contains(weapon));
    }

    @Test
    public void experienceGivesLevelPointsThatCombatMenuSpends() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        // With stat 7 at 1000, one move is expected to give 6 level points in stat 8, level 2, and
        // 3000 as the next threshold.
        p.getStats().set(7, 1000);
        int[] side = freeSide(map);
        press(key(side[0], side[1]));
        assertEquals(6, p.getStats().get(8));
        assertEquals(2, Dice.levelOf(p));
        assertEquals(3000, LevelTable.nextLevelExperience);
        press(FIRE);
        choose("Распределить статы");
        // DOWN then FIRE spends one point on stat 0, so it becomes 2 and stat 8 drops from 6 to 5.
        press(DOWN);
        press(FIRE);
        assertEquals(2, p.getStats().get(0));
        assertEquals(5, p.getStats().get(8));
        assertEquals(2, Dice.levelOf(p));
        // Six more DOWN presses wrap the cursor back to the points row, and FIRE there leaves stat
        // 8 at 5.
        for (int i = 0; i < 6; i++)
            press(DOWN);
        press(FIRE);
        assertEquals("wrapping down onto the points row spends nothing", 5, p.getStats().get(8));
    }

    @Test
    public void aKillQuestIsListedCountedAndRewarded() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        // Entering the level gives one quest. The added one-rat kill quest is removed when the rat
        // dies, which leaves one quest and at least 150 experience in stat 7.
        assertEquals("entering the level gave a quest", 1, p.getQuests().size());
        int[] side = freeSide(map);
        Creature rat = place(new RatMonster(0, 0), p.getTileX() + side[0], p.getTileY() + side[1]);
        KillQuest quest = new KillQuest(rat.getName(), 1);
        p.getQuests().add(quest);
        press(FIRE);
        choose("Квесты");
        choose(quest.getShortText());
        assertEquals(quest.getShortText() + "\n\n" + quest.getProgressText() + "\n", message());
        press(FIRE);
        choose("Назад");
        choose("Обратно в игру");
        rat.getStats().set(5, 1);
        DungeonTest.hitUntilDead(rat, side);
        assertEquals(1, p.getQuests().size());
        assertTrue(p.getStats().get(7) >= 150);
        assertTrue(message(), message().contains("Вы завершили квест!"));
    }
}
