package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/**
 * The record store that is open: one at a time. Failures are kept as a message for the screens.
 */
public final class SaveData {
    private static RecordStore store;
    private static String message = "";

    private SaveData() {
    }

    /** Opens the store name, making it when create is set; false with a message on failure. */
    public static boolean open(String name, boolean create) {
        close();
        try {
            store = RecordStore.openRecordStore(name, create);
            return true;
        } catch (Exception e) {
            message = e.toString();
            return false;
        }
    }

    public static int getRecordCount() {
        try {
            return store == null ? 0 : store.getNumRecords();
        } catch (Exception e) {
            message = e.toString();
            return 0;
        }
    }

    public static void close() {
        if (store == null)
            return;
        try {
            store.closeRecordStore();
        } catch (Exception e) {
            message = e.toString();
        }
        store = null;
    }

    public static void addRecord(ByteArrayOutputStream data) {
        try {
            byte[] bytes = data.toByteArray();
            store.addRecord(bytes, 0, bytes.length);
        } catch (Exception e) {
            message = e.toString();
        }
    }

    public static void setRecord(ByteArrayOutputStream data, int id) {
        try {
            byte[] bytes = data.toByteArray();
            store.setRecord(id, bytes, 0, bytes.length);
        } catch (Exception e) {
            message = e.toString();
        }
    }

    /** Record id of the open store as a stream, or an empty stream with a message on failure. */
    public static DataInputStream read(int id) {
        try {
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
        } catch (Exception e) {
            message = e.toString();
            return new DataInputStream(new ByteArrayInputStream(new byte[0]));
        }
    }

    /** What went wrong last. */
    public static String getMessage() {
        return message;
    }
}
