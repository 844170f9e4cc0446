package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the game: it makes the canvas, opens the main menu and runs the loop.
 */
public final class GameMidlet extends MIDlet {
    private MainCanvas canvas;

    protected final void startApp() {
        // startApp also runs when the phone resumes the MIDlet, so the game is built only once.
        if (canvas == null) {
            canvas = new MainCanvas(this);
            ScreenManager.getInstance().setCanvas(canvas);
            ScreenManager.getInstance().show(new MainMenuScreen());
            canvas.start();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stop();
        }
    }
}
