package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen on the ScreenManager's stack. ScreenManager sets canvas and calls init before the
 * screen is shown and release once it leaves the stack.
 */
public abstract class Screen {
    protected MainCanvas canvas;

    /** Draws the screen; top is true for the screen on top of the stack. */
    public abstract void paint(Graphics g, boolean top);

    /** Tells the screen it is (again) the active one, or that another screen covers it. */
    public abstract void setActive(boolean active);

    /** Handles one frame of input. Called only for the top screen. */
    public abstract void update();

    public abstract void init();

    public abstract void release();

    /** Called when the screen returns to the top of the stack. */
    public void onResume() {
    }
}
