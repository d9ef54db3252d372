package unnamed;

/**
 * Told when a pointer starts and stops hovering over a menu item.
 */
public interface MenuHoverListener {
    void onItemHoverEnter(MenuModel menu, MenuEntry item);

    void onItemHoverExit(MenuModel menu, MenuEntry item);
}
