/*
 * Runs the dungeon view: each update polls keys or touches, turns them into at most one player
 * action, then lets every creature think and refreshes occupancy, visibility and the revealed
 * area. paint clears the screen, draws the map below a one-line status bar, and fills that bar
 * with two colour-coded stat pairs and either a level-up or a weapon icon. Ranged attacks go
 * through a TargetSelector screen: update shows it, and setActive reads its target once control
 * comes back, using firstTap to count the returns. setActive also shows pending message boxes and,
 * once the boss flag is set, swaps this screen for the main menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class DungeonScreen extends Screen implements Occupiable
{
    private DungeonMap level;
    /**
     * Non-null only between showing the target screen and consuming its target in setActive.
     */
    private TargetSelector targetSelector = null;
    /**
     * Stays true until the first setActive call after the target screen is shown; the target is
     * read on the call after that, which resets this to true.
     */
    private boolean firstTap = true;

    /**
     * The icons are static, so they are loaded once with the class and shared by every instance.
     */
    private static Sprite heartIcon = new Sprite("/heart.png");
    private static Sprite starIcon = new Sprite("/star.png");
    private static Sprite levelUpIcon = new Sprite("/levelUp.png");
    private static Sprite bowIcon = new Sprite("/bow.png", 24);
    private static Sprite swordIcon = new Sprite("/sword.png", 24);

    public final void paint(final Graphics g, final boolean top)
    {
        String health;
        String mana;
        Player player;
        Stats stats;
        Inventory inventory;
        Item item;

        g.setColor(0x000000);
        g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        
        level.draw(g);

        float ratio;
        player = Game.getInstance().getPlayer();
        stats = player.getStats();
        // Float division keeps the fraction: 3/10 gives 0.3 and red, 4/10 gives yellow, 5/10 gives
        // green. A zero maximum with a current of zero or more fails both tests and draws green.
        ratio = (float)stats.get(5) / (float)stats.get(6);
        if (ratio <= 0.3)
            g.setColor(0xFF0000);
        else if (ratio < 0.5)
            g.setColor(0xFFFF00);
        else
            g.setColor(0x00FF00);
        health = "" + stats.get(5) + "/" + stats.get(6);
        heartIcon.draw(g, 1, 3);
        g.drawString(health, 16, 1, Graphics.LEFT | Graphics.TOP);

        // Stats 9 and 10 use the same colour thresholds as the health pair.
        mana = "" + stats.get(9) + "/" + stats.get(10);
        ratio = (float)stats.get(9) / (float)stats.get(10);
        if (ratio <= 0.3)
            g.setColor(0xFF0000);
        else if (ratio < 0.5)
            g.setColor(0xFFFF00);
        else
            g.setColor(0x00FF00);

        int manaX;
        // The star sits 4 pixels past the end of the health text, which starts at x 16; a
        // 30-pixel-wide health text puts the star at 50 and the mana text at 66.
        manaX = 20 + Font.getDefaultFont().stringWidth(health);
        starIcon.draw(g, manaX, 1);
        g.drawString(mana, manaX + 16, 1, Graphics.LEFT | Graphics.TOP);

        // A positive stat 8 shows the level-up icon in the top-right corner instead of the weapon
        // icon.
        if (stats.get(8) > 0)
        {
            levelUpIcon.draw(g, canvas.getWidth() - 17, 2);
        }
        else
        {
            inventory = player.getInventory();
            item = inventory.getWeapon();
            g.setColor(0x888888);
            if (item != null)
            {
                // Type 0 draws the sword; every other type draws the bow, which matches the type 1
                // check used for ranged targeting.
                if (item.getType() == 0)
                    swordIcon.draw(g, canvas.getWidth() - 26, 2);
                else
                    bowIcon.draw(g, canvas.getWidth() - 26, 2);
            }
        }
    }

    /**
     * Handles each return of focus. While a target screen exists, the first call only clears
     * firstTap and the second consumes the target, so the shot and the monster turn run once per
     * targeting.
     */
    public final void setActive(final boolean active)
    {
        if(active)
        {
            if(targetSelector != null && firstTap)
            {
                firstTap = false;
            }
            else if(targetSelector != null && !firstTap)
            {
                int targetX = targetSelector.getTargetX();
                int targetY = targetSelector.getTargetY();
                targetSelector = null;
                firstTap = true;
                Creature creature;

                // Only the topmost object in the target cell, at index count minus one, can be
                // hit, and only if it is a Creature that is still active.
                if(level.getObject(targetX, targetY, level.getObjectCount(targetX, targetY) - 1) instanceof Creature)
                {
                    creature = (Creature) level.getObject(targetX, targetY, level.getObjectCount(targetX, targetY) - 1);
                    if(creature.isActive())
                        Game.getInstance().getPlayer().attack(creature);
                }

                // Обновить монстров
                updateMonsters();
                // Обновить карту занятости
                Game.getInstance().getPlayer().updateOccupancy(false);
                // Обновить поле видимости
                Game.getInstance().getPlayer().updateVisibility();
            }
            else if(Game.getInstance().getPlayer().hasActiveSpell())
            {
                // Обновить монстров
                updateMonsters();
                // Обновить карту занятости
                Game.getInstance().getPlayer().updateOccupancy(false);
                // Обновить поле видимости
                Game.getInstance().getPlayer().updateVisibility();
            }
            // Checked after the turn, so a kill from the shot or the monster turn ends the run at
            // once; clearing the flag makes the menu switch and message happen only once.
            if(Game.getInstance().isBossKilled())
                {
                    MessageBox warn = new MessageBox();
                    warn.setType(0);
                    warn.addLine("Вы убили господина в этом подземелье, ваша миссия выполнена. Теперь вы можете отдыхать, мой герой, теперь люди из Sigmore села в безопасности.");
                    
                    // Replacing first leaves the main menu under the message, so closing the
                    // message lands on the menu.
                    ScreenManager.getInstance().replace(new MainMenuScreen());
                    ScreenManager.getInstance().show(warn);
                    
                    Game.getInstance().setBossKilled(false);
                }
            
            // A message written during the turn is shown once and then dropped from Game.
            if(Game.getInstance().getMessageBox()!= null)
            {
                ScreenManager.getInstance().show(Game.getInstance().getMessageBox());
                Game.getInstance().setMessageBox(null);
                 
            }
            
        }
        
        
    }

    public final void update()
    {
        int x;
        int y;
        Item item;

        Input.poll(canvas);
        
        // One action per poll, because of the else-if chain. Right, left, up and down move by the
        // deltas passed.
        if (Input.isPressed(GameCanvas.FIRE_PRESSED))
            ScreenManager.getInstance().show(new GameMenuScreen());
        else if(Input.isPressed(GameCanvas.RIGHT_PRESSED))
        {
            // Monsters act after the player has moved and the map is centred, then occupancy and
            // visibility are rebuilt from the new positions; the other three directions keep this
            // same order.
            Game.getInstance().getPlayer().move(1, 0, level);
            level.centerOn(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY());
            updateMonsters();
            Game.getInstance().getPlayer().updateOccupancy(false);
            Game.getInstance().getPlayer().updateVisibility();
        }
        else if(Input.isPressed(GameCanvas.LEFT_PRESSED))
        {
            Game.getInstance().getPlayer().move(-1, 0, level);
            level.centerOn(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY());
            updateMonsters();
            Game.getInstance().getPlayer().updateOccupancy(false);
            Game.getInstance().getPlayer().updateVisibility();
        }
        else if(Input.isPressed(GameCanvas.UP_PRESSED))
        {
            Game.getInstance().getPlayer().move(0, -1, level);
            level.centerOn(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY());
            updateMonsters();
            Game.getInstance().getPlayer().updateOccupancy(false);
            Game.getInstance().getPlayer().updateVisibility();
        }
        else if(Input.isPressed(GameCanvas.DOWN_PRESSED))
        {
            Game.getInstance().getPlayer().move(0, 1, level);
            level.centerOn(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY());
            updateMonsters();
            Game.getInstance().getPlayer().updateOccupancy(false);
            Game.getInstance().getPlayer().updateVisibility();            
        }
        else if(Input.isPressed(Canvas.KEY_NUM1))
        {
            // Key 1 opens target selection only with a type 1 weapon, the one drawn as the bow.
            item = Game.getInstance().getPlayer().getInventory().getWeapon();
            if (item != null && item.getType() == 1)
            {
                // The selector is kept so setActive can read its target when this screen is on top
                // again.
                targetSelector = new TargetSelector();
                ScreenManager.getInstance().show(targetSelector);
            }            
        }
        else if(Input.isPressed(Canvas.KEY_NUM3))
        {
            // Only one spell at a time: a SpellScreen opens only when none is active, otherwise a
            // type 2 warning is shown.
            if (!Game.getInstance().getPlayer().hasActiveSpell())
                ScreenManager.getInstance().show(new SpellScreen());
            else
            {
                MessageBox warn = new MessageBox();
                warn.setType(2);
                warn.addLine("Только одно заклинание возможно");
                ScreenManager.getInstance().show(warn);
            }
        }
        else if (Input.isPressed(Canvas.KEY_NUM7))
            Game.getInstance().getPlayer().getInventory().selectSlot1();
        else if (Input.isPressed(Canvas.KEY_NUM9))
            Game.getInstance().getPlayer().getInventory().selectSlot2();
        
        
        else if(Input.isPointerPressed())
        {
            // Считываем кординаты тача
             x = Input.getPointerX();
             y = Input.getPointerY();

             // Touch splits the screen into quadrants mirroring the keys: top-left key 7,
             // bottom-left key 1, top-right key 9, bottom-right key 3. On a 240x320 canvas, a tap
             // at (100, 200) is bottom-left and opens targeting if a type 1 weapon is held.
             if (x < canvas.getWidth() / 2) // Левая половина экрана
            {
                if (y < canvas.getHeight() / 2) // Верхняя половина левого блока
                    Game.getInstance().getPlayer().getInventory().selectSlot1();
                else // Нижняя половина левого блока
                {
                    item = Game.getInstance().getPlayer().getInventory().getWeapon();
                    if (item != null && item.getType() == 1)
                    {
                        targetSelector = new TargetSelector();
                        ScreenManager.getInstance().show(targetSelector);
                    }
                }
            }
            else // Правая половина
            {
                if (y < canvas.getHeight() / 2) // Верхняя половина правого блока
                    Game.getInstance().getPlayer().getInventory().selectSlot2();
                else // Нижняя половина правого блока
                {
                    if (!Game.getInstance().getPlayer().hasActiveSpell())
                        ScreenManager.getInstance().show(new SpellScreen());
                    else
                    {
                        MessageBox warn = new MessageBox();
                        warn.setType(2);
                        warn.addLine("Только одно заклинание возможно");
                        ScreenManager.getInstance().show(warn);
                    }
                }
            }

      
        }
        // Input is reset on every frame, whichever branch ran, including none.
        Input.reset();
        // The revealed radius is two more than the sight range, so a sight range of 3 reveals a
        // radius of 5 around the player.
        Viewport camera = level.getViewport();
        camera.reveal(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY(),
                            2 + Game.getInstance().getPlayer().getSightRange());
        // What the turn wrote (fights, kills, quests) is shown at once while the map is on top;
        // the master's death goes through setActive, which shows its message.
        if (ScreenManager.getInstance().getTop() == this && Game.getInstance().isBossKilled())
            setActive(true);
        else if (ScreenManager.getInstance().getTop() == this && Game.getInstance().getMessageBox() != null)
        {
            ScreenManager.getInstance().show(Game.getInstance().getMessageBox());
            Game.getInstance().setMessageBox(null);
        }
    }

    /**
     * Each creature in Game's list thinks once, in list order; size is read on every pass, so
     * creatures appended during the loop also think this turn.
     */
    private static void updateMonsters()
    {
        Vector creatures;

        creatures = Game.getInstance().getCreatures();

        for (int i = 0; i < creatures.size(); ++i)
        {
            Creature creature = (Creature) creatures.elementAt(i);
            creature.think();
        }
    }

    /**
     * Registers this screen with the world before the map is fetched and laid out.
     */
    public final void init()
    {
        
        Game.getInstance().getWorld().setScreen(this);
        Viewport camera;
        level = Game.getInstance().getWorld().getMap();
        // The map starts one font height plus 2 pixels down, leaving the status bar row free; with
        // a 14-pixel font it begins at y 16.
        level.setBounds(0, Font.getDefaultFont().getHeight() + 2, canvas.getWidth(), canvas.getHeight());
        level.centerOn(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY());
        camera = level.getViewport();
        camera.reveal(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY(),
                            2 + Game.getInstance().getPlayer().getSightRange());
    }

    public final void release() {}

    /**
     * Repeats the layout, centring and reveal of init but does not register the screen with the
     * world again.
     */
    public final void onResume()
    {
        Viewport camera;
        // The map is fetched again rather than kept from init.
        level = Game.getInstance().getWorld().getMap();
        level.setBounds(0, Font.getDefaultFont().getHeight() + 2, canvas.getWidth(), canvas.getHeight());
        level.centerOn(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY());
        camera = level.getViewport();
        camera.reveal(Game.getInstance().getPlayer().getTileX(), Game.getInstance().getPlayer().getTileY(),
                            2 + Game.getInstance().getPlayer().getSightRange());
    }
}
