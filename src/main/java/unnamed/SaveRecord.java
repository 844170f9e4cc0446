package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SaveRecord extends NamedEntry{
    private Action state;

    public final Action getState(){
        return state;
    }

    public final void setState(Action state){
        this.state = state;
    }

    /**
     * readState starts at the label, so the leading tag is not read back by this class. IO errors
     * are printed and dropped, which can leave a partly written record.
     */
    public final void writeState(DataOutputStream dos){
        try{
        	dos.writeUTF("Полезное");
            dos.writeUTF(getLabel());

            state.write(dos);
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }

    public final void readState(DataInputStream dis){
        try{
            setLabel(dis.readUTF());

            String cls = dis.readUTF();

            // Any other tag leaves state unchanged.
            if(cls.equals("Восстановление маны")){
                state = new RestoreManaAction(dis.readInt(),this);
            }else if(cls.equals("Восстановление здоровья")){
                state = new HealthRestore(dis.readInt(),this);
            }
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }
}
