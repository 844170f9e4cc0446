/*
 * Magic armour that carries an identified flag and bonus modifiers on top of an ArmorItem.
 * writeState writes its own tag, the flag and the bonus pairs, then lets ArmorItem append its
 * record; readState reads the same fields in that order, starting after the outer tag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Magic armour: an armour with bonuses that work once it is identified. */
public final class MagicArmor extends ArmorItem implements Identifiable {
    private boolean identified;
    private Modifiers modifiers = new Modifiers();

    public final boolean isIdentified() {
        return identified;
    }

    public final void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public final Modifiers getModifiers() {
        return modifiers;
    }

    public final void setModifiers(Modifiers modifiers) {
        this.modifiers = modifiers;
    }

    /** Layout: tag, identified, bonus pairs, then the armour as ArmorItem writes it. */
    public final void writeState(DataOutputStream dos) {
        try {
            dos.writeUTF("Награда");
            dos.writeBoolean(identified);
            int[] keys = modifiers.getKeys();
            dos.writeInt(keys.length);
            for (int i = 0; i < keys.length; i++) {
                dos.writeInt(keys[i]);
                dos.writeInt(modifiers.get(keys[i]).intValue());
            }
            // The armour part comes last, so readState must finish the flag and pairs before
            // calling super.
            super.writeState(dos);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void readState(DataInputStream dis) {
        try {
            identified = dis.readBoolean();
            int count = dis.readInt();
            for (int i = 0; i < count; i++)
                modifiers.setValue(dis.readInt(), dis.readInt());
            // One UTF string is read and dropped before the rest goes to ArmorItem.readState.
            dis.readUTF();
            super.readState(dis);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
