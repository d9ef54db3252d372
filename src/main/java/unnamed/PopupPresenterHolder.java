package unnamed;

/**
 * Holds the DropdownSpinner whose drop-down a PopupToggleRunnable shows or hides.
 */
public final class PopupPresenterHolder {
    public final DropdownSpinner host;

    public PopupPresenterHolder(DropdownSpinner host) {
        this.host = host;
    }
}
