package unnamed;

/**
 * Empty defaults so subclasses override only the events they need.
 */
public abstract class SelectionEventsAdapter implements SelectionEvents {
    @Override
    public void onSelectionStart() {
    }

    @Override
    public void onSelectionEnd() {
    }

    @Override
    public void onItemSelected(MenuElement item) {
    }

    @Override
    public void onSelectionCleared() {
    }
}
