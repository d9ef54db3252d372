package unnamed;

/**
 * Tells its PopupHelper that the popup went away.
 */
public final class PopupDismissListener {
    public final PopupHelper helper;

    public PopupDismissListener(PopupHelper helper) {
        this.helper = helper;
    }

    public void onDismiss() {
        helper.dismiss();
    }
}
