package unnamed;

/**
 * What the player has explored of a map, and the cell the view is centred on.
 */
public final class Viewport {
    private final int width;
    private final boolean[] revealed;
    private int centerX;
    private int centerY;

    public Viewport(int width, int height) {
        this.width = width;
        revealed = new boolean[width * height];
    }

    public final void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public final int getCenterX() {
        return centerX;
    }

    public final int getCenterY() {
        return centerY;
    }

    /** Marks every cell within radius of (x, y) as explored. */
    public final void reveal(int x, int y, int radius) {
        int height = revealed.length / width;
        for (int j = Math.max(0, y - radius); j <= Math.min(height - 1, y + radius); j++)
            for (int i = Math.max(0, x - radius); i <= Math.min(width - 1, x + radius); i++)
                revealed[j * width + i] = true;
    }

    public final boolean isRevealed(int x, int y) {
        return revealed[y * width + x];
    }
}
