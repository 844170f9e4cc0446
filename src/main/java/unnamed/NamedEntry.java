/*
 * Holds a text label, which starts as a fixed placeholder, with empty writeState and readState
 * methods that subclasses can override.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class NamedEntry
{
    private String label = "пункт";
    public NamedEntry()
    {
    }
    public final String getLabel() { 
	return label; 
    }
    public final void setLabel(String text) {
	label = text; 
    }
    public void writeState( DataOutputStream out ) {
    }
    public void readState( DataInputStream in ) {
    }

}
