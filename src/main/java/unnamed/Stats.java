package unnamed;

/**
 * An actor's numbers: 0 melee, 1 archery, 2 magic, 3 defence, 4 life, 5 HP, 6 max HP,
 * 7 experience, 8 unspent level points, 9 mana, 10 max mana. Max HP and max mana follow life and
 * magic at the actor's rates, and HP and mana never rise above their maximum.
 */
public final class Stats {
    private final int[] values = new int[11];
    private int hpPerLife;
    private int manaPerMagic;

    public Stats(int experience, int points) {
        values[7] = experience;
        values[8] = points;
    }

    /** Sets how much max HP one life point and max mana one magic point give, and fills both. */
    public final void setRates(int hpPerLife, int manaPerMagic) {
        this.hpPerLife = hpPerLife;
        this.manaPerMagic = manaPerMagic;
        values[6] = values[4] * hpPerLife;
        values[10] = values[2] * manaPerMagic;
        values[5] = values[6];
        values[9] = values[10];
    }

    public final int get(int index) {
        return values[index];
    }

    public final void set(int index, int value) {
        values[index] = value;
        if (index == 4)
            follow(6, 5, value * hpPerLife);
        else if (index == 2)
            follow(10, 9, value * manaPerMagic);
        else if ((index == 5 || index == 9) && value > values[index + 1])
            values[index] = values[index + 1];
    }

    public final void add(int index, int value) {
        set(index, values[index] + value);
    }

    /** A new maximum moves the current value by as much as the maximum moved. */
    private void follow(int max, int current, int value) {
        values[current] += value - values[max];
        values[max] = value;
    }
}
