/*
 * A scrollable text box: lines and their colours are stored in step, paint wraps them to the
 * screen width and frames them by type, and update moves the first shown line or closes the box.
 * update limits scrolling by the wrapped line count from the last paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A box of text lines drawn over the screen beneath it. Up and down scroll, fire closes it.
 * The type picks the frame: 0 information, 1 credits, 2 a short notice.
 */
public class MessageBox extends Screen {
    private final Vector lines = new Vector();
    private final Vector colours = new Vector();
    private int type;
    private int offset;
    /** Lines on screen once long lines are wrapped, as last painted. */
    private int wrappedCount;

    /** Adds a line; null adds a blank line. */
    public final void addLine(String text) {
        addText(text, 0xffffff);
    }

    public final void addText(String text, int colour) {
        // Null becomes an empty string so wrap and drawString always get text, and colours stays
        // the same length as lines.
        lines.addElement(text == null ? "" : text);
        colours.addElement(new Integer(colour));
    }

    public final void setType(int type) {
        this.type = type;
    }

    public void paint(Graphics g, boolean top) {
        Font font = Font.getDefaultFont();
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        int margin = type == 2 ? 15 : 5;
        Vector wrapped = new Vector();
        Vector wrappedColours = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            Vector parts = Menu.wrap(font, (String) lines.elementAt(i), w - 2 * margin - 10);
            for (int j = 0; j < parts.size(); j++) {
                wrapped.addElement(parts.elementAt(j));
                // Every wrapped part keeps the colour of the line it came from.
                wrappedColours.addElement(colours.elementAt(i));
            }
        }
        wrappedCount = wrapped.size();
        // The height covers the lines from offset down plus 10 of padding, capped at the screen
        // minus both margins; 4 lines, offset 1 and a 12 pixel font give 3 * 12 + 10 = 46.
        int boxHeight = Math.min(h - 2 * margin, (wrapped.size() - offset) * font.getHeight() + 10);
        int y = type == 2 ? (h - boxHeight) / 2 : margin;
        g.setClip(0, 0, w, h);
        g.setColor(0x101030);
        g.fillRect(margin, y, w - 2 * margin, boxHeight);
        g.setColor(type == 2 ? 0xc0a040 : 0x8080c0);
        g.drawRect(margin, y, w - 2 * margin, boxHeight);
        g.setFont(font);
        // Clipping to the box cuts off lines that do not fit.
        g.setClip(margin, y, w - 2 * margin, boxHeight);
        for (int i = offset; i < wrapped.size(); i++) {
            g.setColor(((Integer) wrappedColours.elementAt(i)).intValue());
            int x = type == 1 ? w / 2 : margin + 5;
            g.drawString((String) wrapped.elementAt(i), x, y + 5 + (i - offset) * font.getHeight(),
                    Graphics.TOP | (type == 1 ? Graphics.HCENTER : Graphics.LEFT));
        }
        g.setClip(0, 0, w, h);
    }

    public void setActive(boolean active) {
    }

    public void update() {
        Input.poll(canvas);
        // The offset stays between 0 and one below the wrapped count, so the last line cannot
        // scroll away. Before the first paint the count is 0, and down does nothing.
        if (Input.isPressed(GameCanvas.FIRE_PRESSED))
            ScreenManager.getInstance().back();
        else if (Input.isPressed(GameCanvas.UP_PRESSED) && offset > 0)
            offset--;
        else if (Input.isPressed(GameCanvas.DOWN_PRESSED) && offset < wrappedCount - 1)
            offset++;
        Input.reset();
    }

    public void init() {
    }

    public void release() {
    }
}
