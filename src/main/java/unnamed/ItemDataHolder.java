package unnamed;

/**
 * Stores and returns a single Od value.
 */
public interface ItemDataHolder {
    void setItemData(Od menuItem);

    Od getItemData();
}
