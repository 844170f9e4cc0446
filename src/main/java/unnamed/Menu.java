/*
 * A scrolling text list for the screens: rows are added as strings, the cursor moves with moveUp
 * and moveDown, and paint wraps each row, keeps the selected row in view and draws a scroll bar.
 * paint may change the cursor's scroll offset, so the visible rows depend on the last paint. wrap
 * is also used by MessageBox to split long text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list of text rows inside the rectangle (x1, y1)-(x2, y2). A null row is a blank separator that
 * is never selected. Long rows wrap onto several lines.
 */
public final class Menu {
    private final int x1, y1, x2, y2;
    private final Vector items = new Vector();
    private int selected;
    private int scrollOffset;
    private boolean cycling;
    private boolean selectable = true;
    private boolean bordered;
    private boolean drawBackground = true;
    private boolean centered;
    private boolean scrollable;
    private int spacing;
    private int columns = 1;
    private String emptyMessage;

    public Menu(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public final void addItem(String text) {
        // For example, adding null and then A leaves the cursor on index 0 after the separator,
        // then moves it to 1 when A arrives.
        items.addElement(text);
        // The cursor never rests on a separator; it moves to the first real row.
        if (items.elementAt(selected) == null && text != null)
            selected = items.size() - 1;
    }

    public final void clear() {
        items.removeAllElements();
        // Resetting the cursor keeps it from pointing past the end, where getSelectedItem would
        // fail with an index error.
        selected = 0;
        scrollOffset = 0;
    }

    public final int getSelectedIndex() {
        return selected;
    }

    public final String getSelectedItem() {
        if (items.isEmpty())
            return "";
        String text = (String) items.elementAt(selected);
        return text == null ? "" : text;
    }

    public final void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size())
            selected = index;
    }

    public final void moveUp() {
        move(-1);
    }

    public final void moveDown() {
        move(1);
    }

    private void move(int step) {
        // Makes at most one pass over the list and skips null rows. For [A, null, B] with the
        // cursor on A, moveDown lands on B; another moveDown wraps to A when cycling and leaves B
        // selected otherwise. A list holding only separators keeps the cursor where it was.
        int i = selected;
        for (int n = 0; n < items.size(); n++) {
            i += step;
            if (i < 0 || i >= items.size()) {
                if (!cycling)
                    return;
                i = i < 0 ? items.size() - 1 : 0;
            }
            if (items.elementAt(i) != null) {
                selected = i;
                return;
            }
        }
    }

    public final void scrollUp() {
        if (scrollOffset > 0)
            scrollOffset--;
    }

    public final void scrollDown() {
        // The offset stops at the last row, so at least one row is still painted.
        if (scrollOffset < items.size() - 1)
            scrollOffset++;
    }

    public final void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public final void setCycling(boolean cycling) {
        this.cycling = cycling;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public final void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public final void setCentered(boolean centered) {
        this.centered = centered;
    }

    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Menus draw their text without a shadow. */
    public final void setShadowed(boolean shadowed) {
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /** With 2 columns the text after a row's first ':' is set right-aligned as a value column. */
    public final void setColumns(int columns) {
        this.columns = columns;
    }

    /** Text drawn in place of the rows while the menu is empty. */
    public final void setEmptyMessage(String message) {
        emptyMessage = message;
    }

    public final void paint(Graphics g) {
        Font font = Font.getDefaultFont();
        int lineHeight = font.getHeight() + spacing;
        int width = x2 - x1;
        // The extra pixel keeps the border's right and bottom edges, drawn at x2 and y2, inside
        // the clip.
        g.setClip(x1, y1, width + 1, y2 - y1 + 1);
        if (drawBackground) {
            g.setColor(0x202040);
            g.fillRect(x1, y1, width, y2 - y1);
        }
        if (bordered) {
            g.setColor(0x8080c0);
            g.drawRect(x1, y1, width, y2 - y1);
        }
        g.setFont(font);
        if (items.isEmpty() && emptyMessage != null)
            drawLines(g, font, wrap(font, emptyMessage, width - 8), y1 + 4, lineHeight, false);
        // Keep the cursor in view by scrolling the list so that the selected row is on screen.
        if (selectable && selected < scrollOffset)
            scrollOffset = selected;
        int y = y1 + 4;
        for (int i = scrollOffset; i < items.size(); i++) {
            String text = (String) items.elementAt(i);
            // A separator wraps to no lines but still takes one line of height.
            Vector lines = text == null ? new Vector() : wrap(font, text, width - 12);
            int height = Math.max(1, lines.size()) * lineHeight;
            // If the selected row runs past the bottom and is not the first painted row, the list
            // scrolls by one row and paints again from scratch. This repeats until the row fits or
            // becomes the first painted row.
            if (selectable && i == selected && y + height > y2 && i > scrollOffset) {
                scrollOffset++;
                g.setClip(0, 0, x2 + 10, y2 + 10);
                paint(g);
                return;
            }
            if (selectable && i == selected) {
                g.setColor(0x406080);
                g.fillRect(x1 + 2, y - 1, width - 4, height);
            }
            drawLines(g, font, lines, y, lineHeight, selectable && i == selected);
            y += height;
        }
        if (scrollable && (scrollOffset > 0 || y > y2)) {
            // The bar's share of the height is view over content, with hidden rows above counted
            // as one line each. For a 100 pixel view whose rows end 200 pixels below the top at
            // offset 0, the bar is 50 high. With a 50 high bar, 11 rows and offset 5, it starts 50
            // * 5 / 10 = 25 pixels down.
            int barHeight = (y2 - y1) * (y2 - y1) / Math.max(y2 - y1, y - y1 + scrollOffset * lineHeight);
            int barY = y1 + (y2 - y1 - barHeight) * scrollOffset / Math.max(1, items.size() - 1);
            g.setColor(0x8080c0);
            g.fillRect(x2 - 3, barY, 3, barHeight);
        }
        g.setClip(0, 0, x2 + x1 + 1, y2 + y1 + 1);
    }

    private void drawLines(Graphics g, Font font, Vector lines, int y, int lineHeight, boolean selected) {
        for (int l = 0; l < lines.size(); l++) {
            String line = (String) lines.elementAt(l);
            String value = null;
            int colon = line.indexOf(':');
            // With two columns, a row such as HP: 10 is split into HP: on the left and 10
            // right-aligned at x2 - 6; such a line is never centred.
            if (columns > 1 && colon >= 0) {
                value = line.substring(colon + 1).trim();
                line = line.substring(0, colon + 1);
            }
            int x = centered && value == null ? (x1 + x2 - font.stringWidth(line)) / 2 : x1 + 5;
            g.setColor(selected ? 0xffffff : 0xd0d0d0);
            g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
            if (value != null)
                g.drawString(value, x2 - 6, y, Graphics.TOP | Graphics.RIGHT);
            y += lineHeight;
        }
    }

    /** Splits text into lines no wider than width, breaking at spaces where it can. */
    static Vector wrap(Font font, String text, int width) {
        Vector lines = new Vector();
        // Each pass cuts the longest prefix that fits, keeping at least one character, then backs
        // up to the last space at or before the cut. If AB CD is too wide and AB C fits, the line
        // is AB and the trimmed rest CD goes on. A single character wider than width stays on a
        // line of its own.
        while (font.stringWidth(text) > width && text.length() > 1) {
            int end = text.length() - 1;
            while (end > 1 && font.stringWidth(text.substring(0, end)) > width)
                end--;
            int space = text.lastIndexOf(' ', end);
            if (space > 0)
                end = space;
            lines.addElement(text.substring(0, end));
            text = text.substring(end).trim();
        }
        lines.addElement(text);
        return lines;
    }
}
