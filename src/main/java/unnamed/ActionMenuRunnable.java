package unnamed;

public final class ActionMenuRunnable implements Runnable {
    public final SubmenuHoverListener callback;
    public final MenuModel menu;
    public final MenuEntry item;
    public final MenuPresenterHolder holder;

    public ActionMenuRunnable(SubmenuHoverListener hoverListener, MenuPresenterHolder menuPresenterHolder, MenuEntry menuEntry, MenuModel menuModel) {
        this.callback = hoverListener;
        this.holder = menuPresenterHolder;
        this.item = menuEntry;
        this.menu = menuModel;
    }

    @Override
    public final void run() {
        // With a holder, its menu is closed while closeImmediately is raised, then the flag is
        // lowered again so later closes behave as before.
        MenuPresenterHolder menuPresenterHolder = this.holder;
        if (menuPresenterHolder != null) {
            SubmenuHoverListener hoverListener = this.callback;
            ((CascadingPopup)hoverListener.popup).closeImmediately = true;
            menuPresenterHolder.menu.close(false);
            ((CascadingPopup)hoverListener.popup).closeImmediately = false;
        }
        MenuEntry menuItem = this.item;
        // The submenu action runs only for an enabled item that has a submenu; flag 4 is passed
        // through unchanged.
        if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
            this.menu.performItemAction(menuItem, null, 4);
        }
    }
}
