package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Armor item with a defense value and enchantment modifiers. */
public class ArmorItem extends NamedEntry implements Storable, Equipable {

	/** Defense. */ private int defense;
	/** Enchantments Modifiers object. */ private Modifiers enchantments;

	/** Constructor. */
	public ArmorItem() {
		// Default.
		setLabel("Доспехи");
		// readState fills this object instead of creating a new one.
		enchantments = new Modifiers();
	}

	/** Gets the armor's defense.
	 *  @return the defense. */
	public final int getDefense() { return defense; }

	/** Sets the armor's defense.
	 *  @param defense the new defense. */
	public final void setDefense(final int defense) { this.defense = defense; }

	/** Returns the armor's enchantments.
	 * @return the enchantments. */
	public final Modifiers getEnchantments() { return enchantments; }

	/** Sets the armor's enchantments.
	 * @param modifiers the modifiers. */
	public final void setEnchantments(final Modifiers modifiers) { enchantments = modifiers; }

	/** Write state. Opposite of readState. */
	public void writeState(final DataOutputStream dos) {
		try {
			dos.writeUTF("Доспехи"); // Item type name, written before the label.
			dos.writeUTF(getLabel());
			// After label and defense come the modifier count and one key/value int pair per
			// modifier, so two modifiers add 1 + 4 ints.
			dos.writeInt(defense);
			/** The modifiers int array. */
			final int[] keys = enchantments.getKeys();
			dos.writeInt(keys.length);
			if (keys.length != 0)
				for (int i = 0; i < keys.length; i++) {
					dos.writeInt(keys[i]);
					dos.writeInt(enchantments.get(keys[i]));
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
	}

	/** Read state. Opposite of writeState; the type name has already been read. */
	public void readState(final DataInputStream dis) {
		try {
			// Modifiers read here go into the current enchantments object through setValue.
			setLabel(dis.readUTF());
			defense = dis.readInt();
			/** Number of modifiers. */
			final int enchantmentsNumber = dis.readInt();
			for (int i = 0; i < enchantmentsNumber; i++)
				enchantments.setValue(dis.readInt(), dis.readInt());
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

}
