package unnamed;

/**
 * Told when a popup closes a menu (allMenus when every menu closes) and when it opens a submenu.
 */
public interface SelectionListener {
    void onSelectionChanged(MenuModel menu, boolean allMenus);

    boolean isSelected(MenuModel subMenu);
}
