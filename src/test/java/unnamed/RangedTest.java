/*
 * Checks ranged aiming and weapon slots through number keys sent by GameDriver.press: 49, 55 and
 * 57 are the MIDP key codes for 1, 7 and 9. An archer shoots a rat, key 1 does nothing with a
 * melee weapon, keys 9 and 7 switch between slot 2 and slot 1, and the weapon factory is checked
 * at level 30.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Jobs 10 and 11: aiming a ranged weapon with key 1, and the weapon slots with keys 7 and 9. */
public class RangedTest extends GameDriver {
    @Test
    public void anArcherShootsAMonsterTwoCellsAway() throws Exception {
        DungeonMap map = enterDungeon("Лучник");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        // Targets the cell two steps along the free side. If that cell is not a single passable
        // object, it falls back to the adjacent cell.
        int x = p.getTileX() + 2 * side[0], y = p.getTileY() + 2 * side[1];
        if (map.getObjectCount(x, y) != 1 || !map.getObject(x, y, 0).isPassable()) {
            x -= side[0];
            y -= side[1];
        }
        Creature rat = place(new RatMonster(0, 0), x, y);
        rat.getStats().set(5, 1);
        p.getStats().set(1, 1000);
        press(49);
        assertTrue(top() instanceof TargetSelector);
        // Moves the aiming cursor one press per cell of the Manhattan distance to the rat.
        for (int i = 0; i < Math.abs(x - p.getTileX()) + Math.abs(y - p.getTileY()); i++)
            press(key(side[0], side[1]));
        press(FIRE);
        assertFalse(Game.getInstance().getCreatures().contains(rat));
        assertTrue(message(), message().contains(rat.getName() + " is dead"));
    }

    @Test
    public void aMeleeWeaponDoesNotAim() throws Exception {
        enterDungeon("Воин");
        press(49);
        assertTrue(top() instanceof DungeonScreen);
    }

    @Test
    public void aWeaponPutInSlotTwoIsActiveAfterKeyNine() throws Exception {
        enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        Item sword = p.getInventory().getSlot1();
        Item bow = ItemFactory.getInstance().createRangedWeapon(1);
        p.getInventory().add(bow);
        press(FIRE);
        choose("Оружие");
        choose("Слот 2 : пусто");
        choose(bow.getLabel());
        assertSame(bow, p.getInventory().getSlot2());
        assertSame(sword, p.getInventory().getWeapon());
        choose("Назад");
        choose("Обратно в игру");
        // Key 9 makes slot 2 the active weapon, and key 7 switches back to the sword in slot 1.
        press(57);
        assertSame(bow, p.getInventory().getWeapon());
        press(55);
        assertSame(sword, p.getInventory().getWeapon());
    }

    @Test
    public void aWeaponAboveLevelTwentyIsNoWeakerThanAtTwenty() throws Exception {
        enterDungeon("Воин");
        // A level 30 ranged weapon must reach at least 11 maximum damage.
        assertTrue(ItemFactory.getInstance().createRangedWeapon(30).getDamageRange().getMax() >= 11);
    }
}
