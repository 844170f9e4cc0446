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
        int frame = canvas.getFrames();
        for (int i = 0; i < 400 && canvas.getFrames() < frame + 2; i++)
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
        java.util.Vector lines = ((MessageBox) top()).getLines();
        for (int i = 0; i < lines.size(); i++)
            text.append(lines.elementAt(i)).append('\n');
        return text.toString();
    }
}
