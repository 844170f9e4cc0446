/*
 * Drives the running game through GameDriver key presses, then checks dungeon state: level
 * building and seed repeatability, reachability on many seeds, walls and doors, fights and loot
 * piles, the stairs key, the hero's death and the dungeon master. Most tests start from
 * enterDungeon, which clears the level's monsters, and use freeSide to find a free cell next to
 * the hero to act on. Map edits made from the test thread are wrapped in synchronized blocks on
 * the ScreenManager instance.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Job 9: the dungeon level, moves, fights, piles, the key and the stairs. */
public class DungeonTest extends GameDriver {
    @Test
    public void enteringBuildsALevelAndTheHeroWalks() throws Exception {
        newGame("Воин");
        choose("В подземелье");
        assertTrue(top() instanceof DungeonScreen);
        Dungeon world = Game.getInstance().getWorld();
        assertEquals(1, world.getDepth());
        // Entering depth 1 from the village is expected to create 4 creatures; the stairs test
        // expects 5 at depth 2.
        assertEquals(4, Game.getInstance().getCreatures().size());
        DungeonMap map = world.getMap();
        Player p = Game.getInstance().getPlayer();
        assertTrue(map.hasOccupant(p.getTileX(), p.getTileY(), p));
        int[] side = freeSide(map);
        int x = p.getTileX();
        // One press of the key matching freeSide's {dx, dy} moves the hero one cell. For example,
        // side {-1, 0} maps to LEFT, so x drops by 1.
        press(key(side[0], side[1]));
        assertEquals(x + side[0], p.getTileX());
        assertTrue(map.hasOccupant(p.getTileX(), p.getTileY(), p));
    }

    @Test
    public void theSameSeedBuildsTheSameLevel() throws Exception {
        newGame("Воин");
        Dungeon world = Game.getInstance().getWorld();
        // Rebuilding depth 3 with seed 42 twice must give the same topmost object name in every
        // cell.
        world.enterLevel(3, true, 42L);
        int[] first = layout(world.getMap());
        world.enterLevel(3, true, 42L);
        assertArrayEquals(first, layout(world.getMap()));
    }

    /**
     * Cell index i maps to x = i % width and y = i / width. For example, with width 10, i 23 is
     * cell (3, 2). Only the name hash of the top object, at index count-1, is compared.
     */
    private static int[] layout(DungeonMap map) {
        int[] cells = new int[map.getWidth() * map.getHeight()];
        for (int i = 0; i < cells.length; i++)
            cells[i] = map.getObject(i % map.getWidth(), i / map.getWidth(), map.getObjectCount(i % map.getWidth(), i / map.getWidth()) - 1).getName().hashCode();
        return cells;
    }

    @Test
    public void theStairsCutNoFloorOffFromTheHero() throws Exception {
        Player p = newGame("Воин");
        Dungeon world = Game.getInstance().getWorld();
        // Depth is 1 + seed % 19, so seeds 1 to 300 cover depths 1 to 19. For example, seed 18
        // gives depth 19 and seed 19 gives depth 1.
        for (long seed = 1; seed <= 300; seed++) {
            world.enterLevel(1 + (int) (seed % 19), true, seed);
            DungeonMap map = world.getMap();
            int w = map.getWidth();
            boolean[] seen = new boolean[w * map.getHeight()];
            for (int i = 0; i < seen.length; i++)
                seen[i] = !map.getObject(i % w, i / w, 0).isPassable() || map.getObject(i % w, i / w, map.getObjectCount(i % w, i / w) - 1) instanceof Stairs;
            int[] todo = new int[seen.length];
            int n = 1;
            todo[0] = p.getTileY() * w + p.getTileX();
            seen[todo[0]] = true;
            for (int k = 0; k < n; k++)
                for (int d = 0; d < 4; d++) {
                    int next = todo[k] + (d == 0 ? 1 : d == 1 ? -1 : d == 2 ? w : -w);
                    if (!seen[next])
                        seen[todo[n++] = next] = true;
                }
            for (int i = 0; i < seen.length; i++)
                assertTrue("seed " + seed + " cell " + i % w + "," + i / w, seen[i]);
        }
    }

    /**
     * The timeout fails the test if generate does not return within 20000 ms on this 4x4 map.
     */
    @Test(timeout = 20000)
    public void aMapWithNoRoomForDoorsIsStillBuilt() throws Exception {
        newGame("Воин");
        DungeonMap map = new DungeonMap(4, 4);
        MapBuilder.generate(map, new java.util.Random(1), 3, 4);
        assertTrue(map.getObject(1, 1, 0).isPassable());
    }

    @Test
    public void wallsStopTheHeroAndDoorsOpen() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        // Moves the hero to (1, 1) under the same lock as the other map edits, removing it from
        // its old cell first so it is never in two cells.
        synchronized (ScreenManager.getInstance()) {
            map.removeOccupant(p.getTileX(), p.getTileY(), p);
            p.setPosition(1, 1);
            map.setObject(1, 1, p);
        }
        // UP from (1, 1) must leave y at 1, because the cell above blocks the move.
        press(UP);
        assertEquals(1, p.getTileY());
        DoorTile door = new DoorTile(new Sprite("/doorv1c.png", 40), new Sprite("/doorv1o.png", 40));
        door.setOpen(false);
        synchronized (ScreenManager.getInstance()) {
            // Empties (2, 1) so that the closed door is its only object.
            while (map.getObjectCount(2, 1) > 0)
                map.removeOccupant(2, 1, map.getObject(2, 1, 0));
            map.setObject(2, 1, door);
        }
        // The first RIGHT only opens the door, with x still 1. The second RIGHT moves the hero
        // onto the door's cell.
        press(RIGHT);
        assertTrue("bumping opens the door", door.isPassable());
        assertEquals(1, p.getTileX());
        press(RIGHT);
        assertEquals(2, p.getTileX());
    }

    @Test
    public void aKilledMonsterGivesExperienceAndTheLastOneTheKey() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        Creature rat = place(new RatMonster(0, 0), p.getTileX() + side[0], p.getTileY() + side[1]);
        // Stat 5 is the stat that the potion in GameMenuTest raises by 5; setting it to 1 here
        // lets the rat die quickly.
        rat.getStats().set(5, 1);
        hitUntilDead(rat, side);
        assertFalse(map.hasOccupant(rat.getTileX(), rat.getTileY(), rat));
        // The rat is the only creature, so killing it also gives the key.
        assertTrue(Game.getInstance().getCreatures().isEmpty());
        assertTrue(p.getStats().get(7) >= 100);
        assertTrue(p.hasKey());
        String text = message();
        assertTrue(text, text.contains(rat.getName() + " is dead") && text.contains("Вы нашли ключ к лестнице!"));
        // FIRE closes the message and returns to the dungeon screen.
        press(FIRE);
        assertTrue(top() instanceof DungeonScreen);
    }

    @Test
    public void killedMonstersSometimesLeaveAPile() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        int x = p.getTileX() + side[0], y = p.getTileY() + side[1];
        // Kills up to 40 rats on the same cell, stopping as soon as the cell holds more than its
        // floor object, which is expected to be a pile at index 1.
        for (int i = 0; i < 40 && map.getObjectCount(x, y) == 1; i++) {
            Creature rat = place(new RatMonster(0, 0), x, y);
            rat.getStats().set(5, 1);
            hitUntilDead(rat, side);
            closeMessages();
        }
        ItemTile pile = (ItemTile) map.getObject(x, y, 1);
        assertEquals("Элементы", pile.toString());
        assertFalse(pile.getElements().isEmpty());
    }

    @Test
    public void steppingOnAPileTakesItsItemsAndGold() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        // Gold and bag size are read first. The pile holds one item and 25 gold, so after
        // "Возьмите все" gold rises by 25 and the bag by 1.
        int gold = p.getGold();
        int bag = p.getInventory().getItems().size();
        GoldItem coins = new GoldItem();
        coins.setAmount(25);
        synchronized (ScreenManager.getInstance()) {
            ItemTile pile = new ItemTile("/itemsPile.png", p.getTileX() + side[0], p.getTileY() + side[1]);
            pile.addOccupant(ItemFactory.getInstance().createItem(2, 1));
            pile.addOccupant(coins);
        }
        press(key(side[0], side[1]));
        assertTrue(top() instanceof InventoryScreen);
        choose("Возьмите все");
        assertEquals(gold + 25, p.getGold());
        assertEquals(bag + 1, p.getInventory().getItems().size());
        assertEquals("Пусто.", menuOf(top()).getSelectedItem());
        press(FIRE);
        assertTrue(top() instanceof DungeonScreen);
        assertEquals(2, map.getObjectCount(p.getTileX(), p.getTileY()));
    }

    @Test
    public void aFullBagIsTooHeavy() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        // Adds armour until add returns false, so the bag is full before the pile is tried.
        while (p.getInventory().add(new ArmorItem()))
            ;
        int[] side = freeSide(map);
        synchronized (ScreenManager.getInstance()) {
            new ItemTile("/itemsPile.png", p.getTileX() + side[0], p.getTileY() + side[1]).addOccupant(new ArmorItem());
        }
        press(key(side[0], side[1]));
        choose("Возьмите все");
        assertEquals("Вы не можете нести больше вещей!", menuOf(top()).getSelectedItem());
    }

    @Test
    public void theStairsWantTheKeyThenGoDown() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        map.setObject(p.getTileX() + side[0], p.getTileY() + side[1], new DungeonDescentItem("/stairs.png"));
        press(key(side[0], side[1]));
        // Without the key, bumping the stairs only shows this message. After setHasKey, the same
        // bump asks for confirmation, and FIRE goes down to depth 2 on a new map and uses up the
        // key.
        assertEquals("Вам нужно найти ключ, чтобы открыть эту дверь!\n", message());
        press(FIRE);
        p.setHasKey(true);
        press(key(side[0], side[1]));
        assertTrue(top() instanceof ConfirmDialog);
        press(FIRE);
        assertTrue(top() instanceof DungeonScreen);
        assertEquals(2, Game.getInstance().getWorld().getDepth());
        assertNotSame(map, Game.getInstance().getWorld().getMap());
        assertFalse("the key is used up", p.hasKey());
        assertEquals(5, Game.getInstance().getCreatures().size());
    }

    @Test
    public void theHeroCanDie() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        Creature rat = place(new RatMonster(0, 0), p.getTileX() + side[0], p.getTileY() + side[1]);
        // The rat gets stat 0 set to 1000, and the hero's stats 5 and 3 are set to 1. The hero
        // then presses away from the rat, up to 50 times, until the dungeon screen is no longer on
        // top.
        rat.getStats().set(0, 1000);
        p.getStats().set(5, 1);
        p.getStats().set(3, 1);
        for (int i = 0; i < 50 && top() instanceof DungeonScreen; i++)
            press(key(-side[0], -side[1]));
        assertTrue(message(), message().startsWith("Вы погибли."));
        press(FIRE);
        assertTrue(top() instanceof MainMenuScreen);
    }

    @Test
    public void killingTheMasterCompletesTheMission() throws Exception {
        DungeonMap map = enterDungeon("Воин");
        Player p = Game.getInstance().getPlayer();
        int[] side = freeSide(map);
        // Killing the master shows two messages in turn, and then the main menu.
        Creature master = place(new DungeonMaster(0, 0), p.getTileX() + side[0], p.getTileY() + side[1]);
        master.getStats().set(5, 1);
        hitUntilDead(master, side);
        assertTrue(message(), message().contains("Господин подземелья"));
        press(FIRE);
        assertTrue(message(), message().startsWith("Вы убили господина"));
        press(FIRE);
        assertTrue(top() instanceof MainMenuScreen);
    }

    /** Attacks the monster at side until it dies, closing the fight's messages on the way. */
    static void hitUntilDead(Creature monster, int[] side) throws Exception {
        // Stats 6 and 5 of the hero are set to 1000 before the fight. The loop allows up to 60
        // rounds and closes any message box before each attack press.
        Game.getInstance().getPlayer().getStats().set(6, 1000);
        Game.getInstance().getPlayer().getStats().set(5, 1000);
        for (int i = 0; i < 60 && Game.getInstance().getCreatures().contains(monster); i++) {
            if (top() instanceof MessageBox)
                press(FIRE);
            press(key(side[0], side[1]));
        }
    }
}
