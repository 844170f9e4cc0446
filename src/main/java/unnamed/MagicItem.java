package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Magic item with an identified flag, a level and a keyed map of stat modifiers. It starts
 * unidentified at level 3 with an empty map.
 */
public final class MagicItem extends NamedEntry implements Identifiable,
        Equipable {
    private boolean identified;
    private Modifiers modifiers;
    private int level;

    public MagicItem() {
        this.setLabel("Магические");
        this.modifiers = new Modifiers();
        this.level = 3;
    }

    public final boolean isIdentified() {
        return this.identified;
    }

    public final void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public final Modifiers getModifiers() {
        return this.modifiers;
    }

    public final void setModifiers(Modifiers modifiers) {
        this.modifiers = modifiers;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Layout: tag "MJ", label, identified, level, pair count, then count key/value int pairs in the
     * order keys() returns. readState must mirror this order.
     */
    public final void writeState(DataOutputStream dataOutputStream) {
        try {
            dataOutputStream.writeUTF("MJ");
            dataOutputStream.writeUTF(this.getLabel());
            dataOutputStream.writeBoolean(this.identified);
            dataOutputStream.writeInt(this.level);
            int[] keys = this.modifiers.getKeys();
            dataOutputStream.writeInt(keys.length);
            if (keys.length != 0) {

                for (int i = 0; i < keys.length; i++) {
                    dataOutputStream.writeInt(keys[i]);
                    dataOutputStream.writeInt(this.modifiers.get(keys[i]));
                }

            }
        } catch (IOException e) {
            // The error is only printed, so a failure part-way leaves a truncated record in the
            // stream.
            e.printStackTrace();
        }
    }

    /**
     * Starts at the label: the "MJ" tag written by writeState must already have been consumed
     * before this is called.
     */
    public final void readState(DataInputStream dataInputStream) {
        try {

            this.setLabel(dataInputStream.readUTF());
            this.identified = dataInputStream.readBoolean();
            this.level = dataInputStream.readInt();
            int count;

            if ((count = dataInputStream.readInt()) != 0) {

                for (int i = 0; i < count; i++) {
                    // Read pairs are put into the current modifiers object, which is not replaced
                    // here.
                    modifiers.setValue(dataInputStream.readInt(), dataInputStream
                            .readInt());
                }
            }
        } catch (IOException e) {
            // A failure part-way keeps the fields read so far and leaves the rest unchanged.
            e.printStackTrace();
        }

    }
}
