package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NamedEntry
{
    /**
     * Label used when no subclass or caller sets another.
     */
    private String Label = "пункт";
    public NamedEntry()
    {
    }
    public final String getLabel() { 
	return Label; 
    }
    public final void setLabel(String Value) {
	Label = Value; 
    }
    /**
     * The base writeState and readState do nothing, so subclasses with state override them.
     */
    public void writeState( DataOutputStream Value ) {
    }
    public void readState( DataInputStream Value ) {
    }

}
