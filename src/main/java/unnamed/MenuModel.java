package unnamed;

import java.util.ArrayList;

/**
 * A menu: its items, and the popup that shows it while it is open.
 */
public class MenuModel {
    public final ArrayList items = new ArrayList();
    public MenuItemListPopup popup;

    /** Closes this menu's window, or every window of its popup when allMenusAreClosing is set. */
    public void close(boolean allMenusAreClosing) {
        if (popup != null) {
            popup.closeMenu(this, allMenusAreClosing);
        }
    }

    /**
     * Runs an enabled item. A submenu opens beside this menu, which stays open when flags has 4;
     * any other item runs its action and closes all menus unless flags has 1.
     */
    public boolean performItemAction(MenuEntry item, Object presenter, int flags) {
        if (item == null || !item.isEnabled()) {
            return false;
        }
        if (item.hasSubMenu()) {
            if ((flags & 4) == 0) {
                close(false);
            }
            if (popup != null) {
                popup.open(item.subMenu);
            }
            return true;
        }
        if (item.action != null) {
            item.action.run();
        }
        if ((flags & 1) == 0) {
            close(true);
        }
        return true;
    }
}
