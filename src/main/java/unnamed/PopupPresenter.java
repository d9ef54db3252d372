package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Shows a menu in one popup window; an opened submenu takes the menu's place.
 */
public final class PopupPresenter extends MenuItemListPopup {
    public final Context context;
    public final int popupStyleAttr;
    public final LayoutListener layoutListener = new LayoutListener(3, this);
    public MenuPopupWindow popupWindow;
    public View shownView;

    public PopupPresenter(int popupStyleAttr, MenuModel menu, Context context, View anchorView, boolean forceShowIcon) {
        this.popupStyleAttr = popupStyleAttr;
        this.menu = menu;
        this.context = context;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
    }

    @Override
    public void show() {
        if (!isShowing()) {
            open(menu);
        }
    }

    @Override
    public void open(MenuModel subMenu) {
        if (popupWindow != null && presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
        }
        shownView = anchorView;
        popupWindow = createWindow(context, popupStyleAttr, subMenu, shownView);
        popupWindow.show();
        shownView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void closeMenu(MenuModel menu, boolean allMenus) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.dismiss();
        popupWindow = null;
        menu.popup = null;
        shownView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menu, allMenus);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
