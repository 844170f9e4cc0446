package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Key and pointer state for the top screen. isPressed takes GameCanvas key bits (UP_PRESSED and
 * the like; keys 2, 4, 6, 8 and 5 give the same) or key codes (Canvas.KEY_NUM1 and the like). The
 * bits are powers of two and those codes are not, so the two never alias.
 */
public final class Input {
    private static int pendingBits;
    private static int pendingCode;
    private static boolean pendingPointer;
    private static int bits;
    private static int code;
    private static boolean pointer;
    private static int pointerX;
    private static int pointerY;

    private Input() {
    }

    static synchronized void keyPressed(int keyCode, int gameAction) {
        // Phones that give the number keys no game action still move with 2, 4, 6, 8 and fire with 5.
        if (gameAction == 0 && keyCode == Canvas.KEY_NUM2)
            gameAction = Canvas.UP;
        else if (gameAction == 0 && keyCode == Canvas.KEY_NUM4)
            gameAction = Canvas.LEFT;
        else if (gameAction == 0 && keyCode == Canvas.KEY_NUM6)
            gameAction = Canvas.RIGHT;
        else if (gameAction == 0 && keyCode == Canvas.KEY_NUM8)
            gameAction = Canvas.DOWN;
        else if (gameAction == 0 && keyCode == Canvas.KEY_NUM5)
            gameAction = Canvas.FIRE;
        if (gameAction != 0)
            pendingBits |= 1 << gameAction;
        pendingCode = keyCode;
    }

    static synchronized void pointerPressed(int x, int y) {
        pendingPointer = true;
        pointerX = x;
        pointerY = y;
    }

    /** Takes the presses that arrived since the last poll. */
    public static synchronized void poll(MainCanvas canvas) {
        bits = pendingBits;
        code = pendingCode;
        pointer = pendingPointer;
        pendingBits = 0;
        pendingCode = 0;
        pendingPointer = false;
    }

    public static synchronized boolean isPressed(int key) {
        if ((key & (key - 1)) == 0)
            return (bits & key) != 0;
        return code == key;
    }

    public static synchronized boolean isPointerPressed() {
        return pointer;
    }

    public static int getPointerX() {
        return pointerX;
    }

    public static int getPointerY() {
        return pointerY;
    }

    /** Forgets the polled presses, so each press is handled once. */
    public static synchronized void reset() {
        bits = 0;
        code = 0;
        pointer = false;
    }
}
