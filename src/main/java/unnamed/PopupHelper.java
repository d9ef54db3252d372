package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import guru.gnom.gnom_sms.R;

/**
 * Builds the menu popup on first use and keeps it until dismiss.
 */
public class PopupHelper {
    public final int mPopupStyleAttr;
    public final PopupDismissListener mInternalOnDismissListener = new PopupDismissListener(this);
    public final Context mContext;
    public final MenuModel mMenu;
    public int mDropDownGravity = Gravity.START;
    public View mAnchorView;
    public PresenterCallback mPresenterCallback;
    public PopupDismissListener mOnDismissListener;
    public MenuItemListPopup mPopup;
    public boolean mOverlapAnchor;
    public final boolean mForceShowIcon;

    public PopupHelper(int popupStyleAttr, MenuModel menuModel, Context context, View view, boolean forceShowIcon) {
        this.mContext = context;
        this.mMenu = menuModel;
        this.mAnchorView = view;
        this.mForceShowIcon = forceShowIcon;
        this.mPopupStyleAttr = popupStyleAttr;
    }

    public final MenuItemListPopup getPopup() {
        // Built once and reused; dismiss clears it so the next call builds a new popup from the
        // current anchor and settings.
        if (this.mPopup == null) {
            Context context = this.mContext;
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // The smaller real screen side is used, so rotating the device does not change which
            // popup is chosen.
            int smallestSide = Math.min(point.x, point.y);
            int minCascadingWidth = context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width);
            // large screens get cascading submenus, small ones a single list
            MenuItemListPopup menuItemListPopup = smallestSide >= minCascadingWidth ? new CascadingPopup(this.mContext, this.mAnchorView, this.mPopupStyleAttr, this.mForceShowIcon) : new PopupPresenter(this.mPopupStyleAttr, this.mMenu, this.mContext, this.mAnchorView, this.mForceShowIcon);
            menuItemListPopup.setMenu(this.mMenu);
            menuItemListPopup.setOnDismissListener(this.mInternalOnDismissListener);
            menuItemListPopup.setAnchorView(this.mAnchorView);
            menuItemListPopup.setPresenterCallback(this.mPresenterCallback);
            menuItemListPopup.setForceShowIcon(this.mOverlapAnchor);
            menuItemListPopup.setHorizontalOffset(this.mDropDownGravity);
            this.mPopup = menuItemListPopup;
        }
        return this.mPopup;
    }

    public final boolean isShowing() {
        ShowablePopup popup = this.mPopup;
        return popup != null && popup.isShowing();
    }

    /**
     * The reference is dropped before the listener runs, so a getPopup call from the listener
     * builds a new popup.
     */
    public void dismiss() {
        this.mPopup = null;
        PopupDismissListener listener = this.mOnDismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuItemListPopup popup = this.getPopup();
        popup.setShowTitle(showTitle);
        // Position and epicenter change only when useOffsets is set.
        if (useOffsets) {
            if ((Gravity.getAbsoluteGravity(this.mDropDownGravity, this.mAnchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                // Example: x 300 with a 120px wide anchor becomes 180.
                x -= this.mAnchorView.getWidth();
            }
            popup.setVerticalOffset(x);
            popup.setPopupWidth(y);
            // The epicenter is a 48dp square centred on (x, y); at density 2.0, halfSize is 48,
            // giving Rect(x-48, y-48, x+48, y+48).
            int halfSize = (int)(this.mContext.getResources().getDisplayMetrics().density * 48.0f / 2.0f);
            popup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup.show();
    }
}
