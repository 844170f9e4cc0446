/*
 * Loads an Image from a resource path. With size 0, draw paints the whole image; otherwise it
 * paints only the top-left square of that size, clipped to the image's own dimensions.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image, or its first size by size frame when it is a strip of frames.
 */
public final class Sprite {
    private Image image;
    private final int size;

    public Sprite(String path) {
        this(load(path), 0);
    }

    public Sprite(String path, int size) {
        this(load(path), size);
    }

    public Sprite(Image image, int size) {
        this.image = image;
        this.size = size;
    }

    private static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable resource leaves the image null, and draw then paints
            // nothing.
            return null;
        }
    }

    public final void draw(Graphics g, int x, int y) {
        if (image == null)
            return;
        if (size == 0) {
            g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        // For example, size 16 on an image 12 wide and 40 tall draws a region 12 wide and 16 high.
        int w = Math.min(size, image.getWidth());
        int h = Math.min(size, image.getHeight());
        g.drawRegion(image, 0, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
