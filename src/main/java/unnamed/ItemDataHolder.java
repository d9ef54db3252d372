package unnamed;

/**
 * Stores and returns a single MenuEntry value.
 */
public interface ItemDataHolder {
    void setItemData(MenuEntry menuItem);

    MenuEntry getItemData();
}
