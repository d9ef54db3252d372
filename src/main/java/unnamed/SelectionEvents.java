package unnamed;

/**
 * Told when a selection starts and ends, when an item is selected and when the selection is
 * cleared.
 */
public interface SelectionEvents {
    void onSelectionStart();

    void onSelectionEnd();

    void onItemSelected(MenuElement item);

    void onSelectionCleared();
}
