package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The canvas every screen draws on. Its thread runs the game loop: the top screen is updated,
 * the whole stack is painted and the buffer is flushed. Key and pointer events go to Input.
 */
public final class MainCanvas extends GameCanvas implements Runnable {
    private final GameMidlet midlet;
    private Thread thread;
    private volatile boolean running;
    /** Frames run so far. */
    private volatile int frames;

    public MainCanvas(GameMidlet midlet) {
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    public final void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public final void stop() {
        running = false;
    }

    /** Ends the MIDlet. */
    public final void quit() {
        stop();
        midlet.notifyDestroyed();
    }

    public final void run() {
        Graphics g = getGraphics();
        while (running) {
            synchronized (ScreenManager.getInstance()) {
                ScreenManager.getInstance().update();
                ScreenManager.getInstance().paint(g);
            }
            flushGraphics();
            frames++;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                running = false;
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        Input.keyPressed(keyCode, getGameAction(keyCode));
    }

    protected final void pointerPressed(int x, int y) {
        Input.pointerPressed(x, y);
    }
}
