package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * Forwards menu item hover events to listener and creates drop-down popups that report hover back
 * to this window.
 */
public final class MenuPopupWindow extends ListPopup implements MenuHoverListener {
    public static Method touchModalMethod = null;
    public SubmenuHoverListener listener;

    static {
        // The lookup runs once, at class load, and only on API 28 and below. Above that, or if the
        // method is missing, touchModalMethod stays null and users must check for it.
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                MenuPopupWindow.touchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        } catch (NoSuchMethodException e) {
            // A missing method is logged rather than thrown, so class loading never fails here.
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
    }

    @Override
    public void onItemHoverEnter(MenuModel menuBuilder, MenuEntry menuItemImpl) {
        // The field is read once into a local. With no listener, hover events are dropped.
        SubmenuHoverListener hoverListener = this.listener;
        if(hoverListener != null) {
            hoverListener.onItemHoverEnter(menuBuilder, menuItemImpl);
        }

    }

    @Override
    public void onItemHoverExit(MenuModel menuBuilder, MenuEntry menuItemImpl) {
        SubmenuHoverListener hoverListener = this.listener;
        if(hoverListener != null) {
            hoverListener.onItemHoverExit(menuBuilder, menuItemImpl);
        }

    }

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public MenuPopup createPopup(final Context context, final boolean overflowOnly) {
        final DropDownMenuPopup popup = new DropDownMenuPopup(context, overflowOnly);
        popup.setHoverListener(this);
        return popup;
    }
}
