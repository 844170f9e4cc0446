/*
 * A named item that carries an Action and saves itself as UTF strings followed by the action's own
 * data. writeState writes a fixed type tag, then the label, then the action. readState reads only
 * the label and the action part, so whatever loads it must already have read the type tag to
 * choose this class.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Potion extends NamedEntry{
    private Action action;

    public final Action getAction(){
        return action;
    }

    public final void setAction(Action action){
        this.action = action;
    }

    public final void writeState(DataOutputStream dos){
        try{
        	// The type tag comes first, and readState does not read it back.
        	dos.writeUTF("Полезное");
            dos.writeUTF(getLabel());

            // action must be set before saving.
            action.write(dos);
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }

    public final void readState(DataInputStream dis){
        try{
            setLabel(dis.readUTF());

            // A tag string is read after the label. For the two known tags, the next int is passed
            // as the action's argument, with this potion as its owner.
            String actionTag = dis.readUTF();

            // Any other tag leaves action unchanged.
            if(actionTag.equals("Восстановление маны")){
                action = new RestoreManaAction(dis.readInt(),this);
            }else if(actionTag.equals("Восстановление здоровья")){
                action = new HealthRestore(dis.readInt(),this);
            }
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }
}
