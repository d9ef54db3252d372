package unnamed;

/**
 * A popup that can be shown, dismissed and asked whether it is showing.
 */
public interface ShowablePopup {
    void show();

    void dismiss();

    boolean isShowing();
}
