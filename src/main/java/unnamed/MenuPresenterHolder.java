package unnamed;

/**
 * A menu that a cascading popup shows, with the window that shows it.
 */
public final class MenuPresenterHolder {
    public final MenuPopupWindow window;
    public final MenuModel menu;

    public MenuPresenterHolder(MenuPopupWindow window, MenuModel menu) {
        this.window = window;
        this.menu = menu;
    }
}
