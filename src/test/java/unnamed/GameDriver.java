package unnamed;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in headless MicroEmulator and presses its keys the way the phone does.
 */
public abstract class GameDriver {
    static final int UP = 2, DOWN = 64, LEFT = 4, RIGHT = 32, FIRE = 256;
    private static MainCanvas canvas;

    static synchronized MainCanvas start() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", GameMidlet.class.getName() });
            for (int i = 0; i < 200 && !(top() instanceof MainMenuScreen); i++)
                Thread.sleep(50);
            java.lang.reflect.Field field = ScreenManager.class.getDeclaredField("canvas");
            field.setAccessible(true);
            canvas = (MainCanvas) field.get(ScreenManager.getInstance());
        }
        return canvas;
    }

    /** Back to a fresh main menu, as after starting the MIDlet. */
    static void restart() throws Exception {
        start();
        synchronized (ScreenManager.getInstance()) {
            while (top() != null)
                ScreenManager.getInstance().back();
            ScreenManager.getInstance().show(new MainMenuScreen());
        }
    }

    static Screen top() {
        return ScreenManager.getInstance().getTop();
    }

    /** Presses a game key (UP, FIRE...) or a number key code, and waits until a frame has run. */
    static void press(int key) throws Exception {
        int code = key;
        if (key == UP) code = canvas.getKeyCode(Canvas.UP);
        if (key == DOWN) code = canvas.getKeyCode(Canvas.DOWN);
        if (key == LEFT) code = canvas.getKeyCode(Canvas.LEFT);
        if (key == RIGHT) code = canvas.getKeyCode(Canvas.RIGHT);
        if (key == FIRE) code = canvas.getKeyCode(Canvas.FIRE);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        int frame = frames();
        for (int i = 0; i < 400 && frames() < frame + 2; i++)
            Thread.sleep(5);
    }

    /** Moves the top menu's cursor to the row with this text and presses fire. */
    static void choose(String label) throws Exception {
        Menu menu = menuOf(top());
        for (int i = 0; i < 40 && !menu.getSelectedItem().equals(label); i++)
            press(DOWN);
        if (!menu.getSelectedItem().equals(label))
            throw new AssertionError("no row " + label + " in " + top());
        press(FIRE);
    }

    static Menu menuOf(Screen screen) throws Exception {
        for (Class c = screen.getClass(); c != null; c = c.getSuperclass())
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (f.getType() == Menu.class && !f.getName().equals("heroMenu")) {
                    f.setAccessible(true);
                    return (Menu) f.get(screen);
                }
        throw new AssertionError("no menu on " + screen);
    }

    /** The text of the message box on top. */
    static String message() {
        StringBuffer text = new StringBuffer();
        java.util.Vector lines = (java.util.Vector) field(MessageBox.class, "lines", top());
        for (int i = 0; i < lines.size(); i++)
            text.append(lines.elementAt(i)).append('\n');
        return text.toString();
    }

    /** A new game with this hero, standing in the village. */
    static Player newGame(String hero) throws Exception {
        restart();
        choose("Новая игра");
        choose(hero);
        return Game.getInstance().getPlayer();
    }

    /** A new game with this hero on dungeon level 1, with no monsters left on it. */
    static DungeonMap enterDungeon(String hero) throws Exception {
        newGame(hero);
        choose("В подземелье");
        DungeonMap map = Game.getInstance().getWorld().getMap();
        synchronized (ScreenManager.getInstance()) {
            java.util.Vector creatures = Game.getInstance().getCreatures();
            while (!creatures.isEmpty()) {
                Creature c = (Creature) creatures.elementAt(0);
                map.removeOccupant(c.getTileX(), c.getTileY(), c);
                creatures.removeElement(c);
            }
        }
        return map;
    }

    /** A free floor cell next to the player, as {dx, dy}. */
    static int[] freeSide(DungeonMap map) {
        Player p = Game.getInstance().getPlayer();
        int[][] sides = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
        for (int i = 0; i < sides.length; i++) {
            int x = p.getTileX() + sides[i][0], y = p.getTileY() + sides[i][1];
            if (map.getObjectCount(x, y) == 1 && map.getObject(x, y, 0).isPassable())
                return sides[i];
        }
        throw new AssertionError("the player is walled in");
    }

    /** Puts a monster on the map at (x, y), as the level does. */
    static Creature place(Creature c, int x, int y) {
        synchronized (ScreenManager.getInstance()) {
            DungeonMap map = Game.getInstance().getWorld().getMap();
            map.removeOccupant(c.getTileX(), c.getTileY(), c);
            c.setPosition(x, y);
            map.setObject(x, y, c);
            if (!Game.getInstance().getCreatures().contains(c))
                Game.getInstance().getCreatures().addElement(c);
        }
        return c;
    }

    static int key(int dx, int dy) {
        return dx > 0 ? RIGHT : dx < 0 ? LEFT : dy > 0 ? DOWN : UP;
    }

    /** The rows of the top screen's menu, as text. */
    static String rows() throws Exception {
        java.util.Vector items = (java.util.Vector) field(Menu.class, "items", menuOf(top()));
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < items.size(); i++)
            text.append(items.elementAt(i)).append('\n');
        return text.toString();
    }

    /** Closes the message boxes on top (the fight's messages), not a question. */
    static void closeMessages() throws Exception {
        for (int i = 0; i < 10 && top() instanceof MessageBox && !(top() instanceof ConfirmDialog); i++)
            press(FIRE);
    }

    /** A private field of the game's, read as the screens see it. */
    static Object field(Class type, String name, Object owner) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Frames the game loop has run. */
    static int frames() {
        return ((Integer) field(MainCanvas.class, "frames", canvas)).intValue();
    }
}
