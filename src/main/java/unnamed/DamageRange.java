package unnamed;

/** A weapon's damage, from min to max. */
public final class DamageRange {
    private final int min;
    private final int max;

    public DamageRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public final int getMin() {
        return min;
    }

    public final int getMax() {
        return max;
    }
}
