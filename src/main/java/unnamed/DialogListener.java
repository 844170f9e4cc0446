package unnamed;

/** Told the title of a ConfirmDialog that was answered yes. */
public interface DialogListener {
    void onAction(String title);
}
