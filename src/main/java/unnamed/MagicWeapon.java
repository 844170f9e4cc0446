package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class MagicWeapon extends unnamed.Item implements unnamed.Identifiable, BonusItem
{
    private boolean enchanted = false;
    private Modifiers bonuses = new Modifiers();
    public MagicWeapon()
    {
	setLabel("Магическое оружие");
    }
    public final boolean isIdentified() {
	return enchanted;
    }    
    public final void setIdentified( boolean Value ) {
	enchanted = Value; 
    }
    public final Modifiers getBonuses() {
	return bonuses;
    }
    public final void setBonuses( Modifiers Value) {
	bonuses = Value; 
    }
    /**
     * Record layout: type string, label, cost, weight, enchanted, attribute count and key/value
     * pairs, bonus count and pairs, damage min, damage max. readState must read in this same
     * order.
     */
    public final void writeState(DataOutputStream output)
    {
	try
	{
	    // readState starts at the label. This type string has to be read off the stream before
	    // readState is called.
	    output.writeUTF("Оружие");
	    output.writeUTF(getLabel());
	    output.writeInt(getCost());
	    output.writeInt(getWeight());
	    output.writeBoolean(enchanted);
	    int [] k;
	    k = getModifiers().getKeys();
	    output.writeInt(k.length);
	    if (k.length!=0)
	    {
		for (int i = 0; i<k.length; i++)
		{
		    output.writeInt(k[i]);
		    output.writeInt(getModifiers().get(k[i]));
		}
	    }
	    k = bonuses.getKeys();
	    output.writeInt(k.length);
	    if (k.length!=0)
	    {
		for (int i = 0; i<k.length; i++)
		{
		    output.writeInt(k[i]);
		    output.writeInt(bonuses.get(k[i]));
		}
	    }
	    output.writeInt(getDamageRange().getMin());
	    output.writeInt(getDamageRange().getMax());
	} 
	catch (IOException oException)
	{
	    // A failed write is only printed, so the stream may hold a partial record.
	    oException.printStackTrace();
	}
    }
    public final void readState(DataInputStream input)
    {
	try
	{
	    setLabel(input.readUTF());
	    setCost(input.readInt());
	    weight = input.readInt();
	    enchanted = input.readBoolean();
	    int k = input.readInt();
	    for (int i = 0; i<k; i++)
	    {
		// Pairs are written into the existing maps, which are not cleared first.
		getModifiers().setValue(input.readInt(), input.readInt());
	    }
	    k = input.readInt();
	    for (int i = 0; i<k; i++)
	    {
		bonuses.setValue(input.readInt(),input.readInt());
	    }
	    setDamageRange(new DamageRange(input.readInt(), input.readInt()));
	} 
	catch (IOException oException)
	{
	    oException.printStackTrace();
	}
    }
}
