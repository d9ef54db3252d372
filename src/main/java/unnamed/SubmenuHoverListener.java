package unnamed;

import android.os.SystemClock;

/**
 * Hover listener of a cascading popup's windows: resting on an item for 200 ms closes the submenu
 * that is open beside its menu and opens the item's own submenu; leaving the item cancels that.
 */
public final class SubmenuHoverListener {
    public final MenuItemListPopup popup;

    public SubmenuHoverListener(CascadingPopup popup) {
        this.popup = popup;
    }

    public void onItemHoverEnter(MenuModel menu, MenuEntry item) {
        CascadingPopup cascading = (CascadingPopup) popup;
        cascading.handler.removeCallbacksAndMessages(null);
        int index = -1;
        for (int i = 0; i < cascading.showingMenus.size(); i++) {
            if (((MenuPresenterHolder) cascading.showingMenus.get(i)).menu == menu) {
                index = i;
            }
        }
        if (index < 0) {
            return;
        }
        MenuPresenterHolder next = index + 1 < cascading.showingMenus.size() ? (MenuPresenterHolder) cascading.showingMenus.get(index + 1) : null;
        cascading.handler.postAtTime(new ActionMenuRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    public void onItemHoverExit(MenuModel menu, MenuEntry item) {
        ((CascadingPopup) popup).handler.removeCallbacksAndMessages(menu);
    }
}
