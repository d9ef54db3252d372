package unnamed;

/**
 * Told when a popup closes a menu (allMenus when every menu closes) and when it opens a submenu.
 */
public interface PresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenus);

    boolean onOpenSubMenu(MenuModel subMenu);
}
