/*
 * Holds a weapon item's identified flag and a second Modifiers set of bonuses beside the base item
 * data, and writes or reads both on a data stream. writeState writes a type string first, but
 * readState starts at the label, so the caller must read that string before calling readState.
 * Both methods print an IOException and return, so a failed read leaves the object partly filled.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MagicWeapon extends Item implements Identifiable, BonusItem
{
    private boolean identified = false;
    /**
     * Kept apart from getModifiers(); both sets are saved as a count followed by int key/value
     * pairs.
     */
    private Modifiers bonuses = new Modifiers();
    public MagicWeapon()
    {
	setLabel("Магическое оружие");
    }
    public final boolean isIdentified() {
	return identified;
    }    
    public final void setIdentified( boolean identified ) {
	this.identified = identified; 
    }
    public final Modifiers getBonuses() {
	return bonuses;
    }
    public final void setBonuses( Modifiers bonuses) {
	this.bonuses = bonuses; 
    }
    /**
     * Record layout: type string, label, cost, weight, identified, attribute count and key/value
     * pairs, bonus count and pairs, damage min, damage max. readState must read in this same
     * order.
     */
    public final void writeState(DataOutputStream output)
    {
	try
	{
	    output.writeUTF("Оружие");
	    output.writeUTF(getLabel());
	    output.writeInt(getCost());
	    output.writeInt(getWeight());
	    output.writeBoolean(identified);
	    int [] keys = getModifiers().getKeys();
	    output.writeInt(keys.length);
	    if (keys.length!=0)
	    {
		for (int i = 0; i<keys.length; i++)
		{
		    output.writeInt(keys[i]);
		    output.writeInt(getModifiers().get(keys[i]));
		}
	    }
	    keys = bonuses.getKeys();
	    output.writeInt(keys.length);
	    if (keys.length!=0)
	    {
		for (int i = 0; i<keys.length; i++)
		{
		    output.writeInt(keys[i]);
		    output.writeInt(bonuses.get(keys[i]));
		}
	    }
	    output.writeInt(getDamageRange().getMin());
	    output.writeInt(getDamageRange().getMax());
	} 
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }
    public final void readState(DataInputStream input)
    {
	try
	{
	    setLabel(input.readUTF());
	    setCost(input.readInt());
	    weight = input.readInt();
	    identified = input.readBoolean();
	    int count = input.readInt();
	    // A count of zero skips the loop, matching the empty case in writeState.
	    for (int i = 0; i<count; i++)
	    {
		getModifiers().setValue(input.readInt(), input.readInt());
	    }
	    count = input.readInt();
	    for (int i = 0; i<count; i++)
	    {
		bonuses.setValue(input.readInt(),input.readInt());
	    }
	    // Java evaluates arguments left to right, so min is read before max, the same order
	    // writeState uses.
	    setDamageRange(new DamageRange(input.readInt(), input.readInt()));
	} 
	catch (IOException e)
	{
	    e.printStackTrace();
	}
    }
}
