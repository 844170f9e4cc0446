package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The stack of screens. show pushes a screen, back pops the top one and replace swaps it.
 */
public final class ScreenManager {
    private static ScreenManager instance;
    private final Vector stack = new Vector();
    private MainCanvas canvas;

    public static synchronized ScreenManager getInstance() {
        if (instance == null)
            instance = new ScreenManager();
        return instance;
    }

    public final void setCanvas(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final Screen getTop() {
        return stack.isEmpty() ? null : (Screen) stack.lastElement();
    }

    /**
     * Pushes a screen. The screen beneath is told it lost the focus, except under the target
     * selector of a bow shot: the map stays active under it, and its turn logic counts that
     * activation.
     */
    public final void show(Screen screen) {
        Screen below = getTop();
        screen.canvas = canvas;
        screen.init();
        stack.addElement(screen);
        if (below != null)
            below.setActive(screen instanceof TargetSelector && !((TargetSelector) screen).hasSpell());
        screen.setActive(true);
    }

    /** Pops the top screen; the screen beneath becomes active again. */
    public final void back() {
        Screen top = getTop();
        if (top == null)
            return;
        stack.removeElement(top);
        top.setActive(false);
        top.release();
        Screen next = getTop();
        if (next != null) {
            next.onResume();
            next.setActive(true);
        }
    }

    /** Swaps the top screen for another. */
    public final void replace(Screen screen) {
        Screen top = getTop();
        if (top != null) {
            stack.removeElement(top);
            top.setActive(false);
            top.release();
        }
        show(screen);
    }

    final void update() {
        Screen top = getTop();
        if (top != null)
            top.update();
    }

    /** Paints the stack bottom up, so overlays are drawn over the screens beneath them. */
    final void paint(Graphics g) {
        for (int i = 0; i < stack.size(); i++)
            ((Screen) stack.elementAt(i)).paint(g, i == stack.size() - 1);
    }
}
