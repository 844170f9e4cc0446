/*
 * A yes/no question box. init builds a two-row menu under the message text, paint draws the text
 * and then the menu, and update handles one input cycle. init has to run before paint or update,
 * because the menu is only created there. Pressing fire closes the dialog, and the title is passed
 * to the listener only when the top row was chosen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A question with a yes and a no row. On yes the dialog closes and tells its listener its title;
 * on no it only closes.
 */
public final class ConfirmDialog extends MessageBox {
    private final String title;
    private final String yes;
    private final String no;
    private Menu menu;
    private DialogListener listener;

    public ConfirmDialog(String title, String yes, String no) {
        this.title = title;
        this.yes = yes;
        this.no = no;
        setType(2);
    }

    public final void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public final void init() {
        // The menu spans the width less 20 pixels a side, in a 40-pixel band that ends 20 pixels
        // above the bottom. A 320-pixel-high canvas gives rows 260 to 300.
        menu = new Menu(20, canvas.getHeight() - 60, canvas.getWidth() - 20, canvas.getHeight() - 20);
        menu.setBordered(true);
        menu.setDrawBackground(true);
        menu.setCentered(true);
        menu.setCycling(true);
        menu.addItem(yes);
        menu.addItem(no);
    }

    public final void paint(Graphics g, boolean top) {
        super.paint(g, top);
        menu.paint(g);
    }

    public final void update() {
        Input.poll(canvas);
        if (Input.isPressed(GameCanvas.FIRE_PRESSED)) {
            // Row 0 is the yes row. The choice is read before back() closes the dialog, and the
            // listener is told only after that.
            boolean confirmed = menu.getSelectedIndex() == 0;
            ScreenManager.getInstance().back();
            if (confirmed && listener != null)
                listener.onAction(title);
        } else if (Input.isPressed(GameCanvas.UP_PRESSED))
            menu.moveUp();
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED))
            menu.moveDown();
        Input.reset();
    }
}
