/*
 * Drives casting in the dungeon: key 3 opens the spell screen, and each test chooses a spell and
 * then checks hit points, mana, sight and target state on the hero and on placed creatures.
 * mageWithMagic must run first because it fills the shared map and mage fields. It also sets the
 * mage's magic, which decides which spells pass the magic check.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 12: casting from key 3 (on the hero, on an item, at a target), the refusals and the spell list. */
public class SpellTest extends GameDriver {
    private Player mage;
    private DungeonMap map;

    /**
     * Stat 2 is set to the given magic; 20 is enough for the spells cast with it here, and 1
     * brings up the magic refusal.
     */
    private void mageWithMagic(int magic) throws Exception {
        map = enterDungeon("Маг");
        mage = Game.getInstance().getPlayer();
        mage.getStats().set(2, magic);
    }

    private void cast(String spell) throws Exception {
        // Key code 51 is the digit 3, which must open the SpellScreen before a spell can be
        // chosen.
        press(51);
        assertTrue(top() instanceof SpellScreen);
        choose(spell);
    }

    @Test
    public void healingRestoresHitPointsForItsMana() throws Exception {
        mageWithMagic(20);
        // Hit points rise from 2 to 3 and mana drops by 4, so healing restores one point here.
        mage.getStats().set(5, 2);
        int mana = mage.getStats().get(9);
        cast("Исцеление");
        assertEquals(3, mage.getStats().get(5));
        assertEquals(mana - 4, mage.getStats().get(9));
        assertTrue(top() instanceof DungeonScreen);
        assertEquals("the spell stays in the book", 7, mage.getSpellBook().size());
    }

    @Test
    public void healingAtFullHealthGivesTheManaBack() throws Exception {
        mageWithMagic(20);
        int mana = mage.getStats().get(9);
        // At full health the healing is refused and its mana given back, so mana is unchanged.
        cast("Исцеление");
        assertEquals("У вас уже полное здоровье!\n", message());
        assertEquals(mana, mage.getStats().get(9));
    }

    @Test
    public void visionWidensTheSightWhileItLastsAndAllowsNoOtherSpell() throws Exception {
        mageWithMagic(20);
        int sight = mage.getSightRange();
        cast("Повышение");
        assertEquals(sight + 1, mage.getSightRange());
        assertTrue(mage.hasActiveSpell());
        // While the vision spell runs, a second cast attempt is refused; FIRE closes that message.
        press(51);
        assertEquals("Только одно заклинание возможно\n", message());
        press(FIRE);
        int[] side = freeSide(map);
        // Ten steps alternate onto the free side and back, so the hero ends where it began while
        // enough turns pass for the spell to end and the sight to return.
        for (int i = 0; i < 10; i++)
            press(key(i % 2 == 0 ? side[0] : -side[0], i % 2 == 0 ? side[1] : -side[1]));
        assertFalse(mage.hasActiveSpell());
        assertEquals(sight, mage.getSightRange());
    }

    @Test
    public void identifyMarksTheChosenItem() throws Exception {
        mageWithMagic(20);
        MagicItem ring = (MagicItem) ItemFactory.getInstance().createItem(4, 1);
        mage.getInventory().add(ring);
        cast("идентификация");
        assertTrue(top() instanceof IdentifyScreen);
        choose(ring.getLabel());
        assertTrue(ring.isIdentified());
    }

    @Test
    public void frozenBallHitsAndFreezesTheTargetAndAMissRefunds() throws Exception {
        mageWithMagic(20);
        int[] side = freeSide(map);
        // The rat stands on a free neighbouring tile, so one direction key moves the target cursor
        // onto it.
        Creature rat = place(new RatMonster(0, 0), mage.getTileX() + side[0], mage.getTileY() + side[1]);
        int hp = rat.getStats().get(5);
        int mana = mage.getStats().get(9);
        cast("FrozenBall");
        assertTrue(top() instanceof TargetSelector);
        // The direction key aims and FIRE confirms: the rat loses one hit point and gets one turn
        // of sleep, and the mage pays 4 mana.
        press(key(side[0], side[1]));
        press(FIRE);
        assertEquals(hp - 1, rat.getStats().get(5));
        assertEquals(1, rat.sleepTurns);
        assertEquals(mana - 4, mage.getStats().get(9));
        closeMessages();
        // The rat is taken off both the map and the creature list while the ScreenManager's
        // monitor is held, so code synchronizing on that object sees it gone from both at once.
        synchronized (ScreenManager.getInstance()) {
            map.removeOccupant(rat.getTileX(), rat.getTileY(), rat);
            Game.getInstance().getCreatures().removeElement(rat);
        }
        // Fire Blast confirmed with nothing in its path hits nothing, so its mana is refunded and
        // mana stays 4 below the start.
        cast("Fire Blast");
        press(FIRE);
        assertEquals("nothing was hit: the mana comes back", mana - 4, mage.getStats().get(9));
    }

    @Test
    public void enemyStatsShowsTheTargetedCreature() throws Exception {
        mageWithMagic(20);
        int[] side = freeSide(map);
        Creature rat = place(new RatMonster(0, 0), mage.getTileX() + side[0], mage.getTileY() + side[1]);
        cast("Статистика врага");
        press(key(side[0], side[1]));
        press(FIRE);
        assertTrue(top() instanceof UnitStatsScreen);
        // The stats screen's first row is the target's name.
        assertTrue(rows().startsWith(rat.getName() + "\n"));
    }

    @Test
    public void tooLittleManaOrMagicRefuses() throws Exception {
        // With magic 1 the Frozen Blast entry is refused for lack of magic, and with mana 0
        // healing is refused for lack of mana; neither refusal removes a spell from the seven.
        mageWithMagic(1);
        cast("- Frozen Blast");
        assertEquals("Не хватает магии, чтобы использовать это заклинание\n", message());
        press(FIRE);
        mage.getStats().set(9, 0);
        cast("Исцеление");
        assertEquals("Не хватает маны\n", message());
        assertEquals(7, mage.getSpellBook().size());
    }

    @Test
    public void theSpellListShowsASpellsDetails() throws Exception {
        mageWithMagic(1);
        // FIRE is followed by the spells entry, and choosing a spell there shows its magic points,
        // mana cost and level.
        press(FIRE);
        choose("Заклинания");
        choose("- идентификация");
        String text = message();
        assertTrue(text, text.startsWith("идентификация\n\nМагические очки  :15\nЗатраты маны :20\nЗаклинание уровня :1\nСледующий уровень : N/A"));
    }
}
