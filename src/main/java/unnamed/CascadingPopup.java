package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a menu in a popup window and each opened submenu in another window below the last one.
 */
public final class CascadingPopup extends MenuItemListPopup {
    public final Context context;
    public final int popupStyleAttr;
    /** The MenuPresenterHolders of the open windows, the first menu first. */
    public final ArrayList showingMenus = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LayoutListener layoutListener = new LayoutListener(2, this);
    public View shownAnchorView;
    /** While set, windows close without their exit animation. */
    public boolean closeImmediately;

    public CascadingPopup(Context context, View anchorView, int popupStyleAttr, boolean forceShowIcon) {
        this.context = context;
        this.anchorView = anchorView;
        this.popupStyleAttr = popupStyleAttr;
        this.forceShowIcon = forceShowIcon;
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        shownAnchorView = anchorView;
        shownAnchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        open(menu);
    }

    @Override
    public void open(MenuModel subMenu) {
        if (!showingMenus.isEmpty() && presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
        }
        View anchor = showingMenus.isEmpty() ? shownAnchorView : ((MenuPresenterHolder) showingMenus.get(showingMenus.size() - 1)).window.listView;
        MenuPopupWindow window = createWindow(context, popupStyleAttr, subMenu, anchor);
        window.listener = new SubmenuHoverListener(this);
        window.show();
        showingMenus.add(new MenuPresenterHolder(window, subMenu));
    }

    @Override
    public void closeMenu(MenuModel menu, boolean allMenus) {
        int index = -1;
        for (int i = 0; i < showingMenus.size(); i++) {
            if (((MenuPresenterHolder) showingMenus.get(i)).menu == menu) {
                index = allMenus ? 0 : i;
            }
        }
        if (index < 0) {
            return;
        }
        for (int i = showingMenus.size() - 1; i >= index; i--) {
            MenuPresenterHolder holder = (MenuPresenterHolder) showingMenus.remove(i);
            if (closeImmediately) {
                holder.window.popupWindow.setAnimationStyle(0);
            }
            holder.window.dismiss();
            holder.menu.popup = null;
        }
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menu, allMenus);
        }
        if (showingMenus.isEmpty() && shownAnchorView != null) {
            shownAnchorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            shownAnchorView = null;
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    @Override
    public boolean isShowing() {
        return !showingMenus.isEmpty() && ((MenuPresenterHolder) showingMenus.get(0)).window.isShowing();
    }
}
