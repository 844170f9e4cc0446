package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/** Values by stat index (0..4): what an item adds to the stats of whoever wears it. */
public final class Modifiers {
    private final Hashtable values = new Hashtable();

    /** The value for key, 0 when there is none. */
    public final Integer get(int key) {
        Integer value = (Integer) values.get(new Integer(key));
        return value == null ? new Integer(0) : value;
    }

    public final void setValue(int key, int value) {
        values.put(new Integer(key), new Integer(value));
    }

    /** Adds value to what key already has. */
    public final void addModifier(int key, int value) {
        setValue(key, get(key).intValue() + value);
    }

    /** Adds every value of other. */
    public final void add(Modifiers other) {
        int[] keys = other.getKeys();
        for (int i = 0; i < keys.length; i++)
            addModifier(keys[i], other.get(keys[i]).intValue());
    }

    /** The keys in ascending order. */
    public final int[] getKeys() {
        int[] keys = new int[values.size()];
        int n = 0;
        for (Enumeration e = values.keys(); e.hasMoreElements();)
            keys[n++] = ((Integer) e.nextElement()).intValue();
        for (int i = 1; i < n; i++)
            for (int j = i; j > 0 && keys[j - 1] > keys[j]; j--) {
                int t = keys[j];
                keys[j] = keys[j - 1];
                keys[j - 1] = t;
            }
        return keys;
    }

    /** The value as text, with its minus sign when negative. */
    public final String format(int key) {
        return String.valueOf(get(key).intValue());
    }
}
