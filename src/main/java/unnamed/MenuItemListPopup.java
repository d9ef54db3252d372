package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * A popup that lists a menu's items beside an anchor view. The setters keep the settings that
 * show() uses.
 */
public abstract class MenuItemListPopup implements ShowablePopup {
    public MenuModel menu;
    public View anchorView;
    public PopupDismissListener onDismissListener;
    public PresenterCallback presenterCallback;
    public boolean forceShowIcon;
    public boolean showTitle;
    public int horizontalOffset;
    public int verticalOffset;
    public int popupWidth;
    public Rect epicenterBounds;

    /** Shows subMenu, opened from an item of a menu this popup shows. */
    public abstract void open(MenuModel subMenu);

    /** Closes the window of menu and those opened from it; all windows when allMenus is set. */
    public abstract void closeMenu(MenuModel menu, boolean allMenus);

    @Override
    public void dismiss() {
        closeMenu(menu, true);
    }

    public final void setMenu(MenuModel menu) {
        this.menu = menu;
    }

    public final void setOnDismissListener(PopupDismissListener listener) {
        this.onDismissListener = listener;
    }

    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public final void setPresenterCallback(PresenterCallback callback) {
        this.presenterCallback = callback;
    }

    public final void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public final void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    public final void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
    }

    public final void setPopupWidth(int width) {
        this.popupWidth = width;
    }

    /** Builds the window for menu, placed under anchor with this popup's settings. */
    public final MenuPopupWindow createWindow(android.content.Context context, int styleAttr, final MenuModel menu, View anchor) {
        MenuPopupWindow window = new MenuPopupWindow(context, null, styleAttr);
        window.adapter = new android.widget.ArrayAdapter(context, android.R.layout.simple_list_item_1, menu.items);
        window.anchorView = anchor;
        window.horizontalOffset = horizontalOffset;
        window.verticalOffset = verticalOffset;
        window.width = popupWidth;
        window.itemClickListener = new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
                // a cascading popup keeps the menu open beside its submenu (flag 4)
                menu.performItemAction((MenuEntry) menu.items.get(position), MenuItemListPopup.this, MenuItemListPopup.this instanceof CascadingPopup ? 4 : 0);
            }
        };
        menu.popup = this;
        return window;
    }
}
