package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Iterator;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final Object target;

    public LayoutListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                // Shows the popup once layout has run, then removes itself so it fires only once.
                SpinnerView spinnerView = (SpinnerView) this.target;
                if (!spinnerView.getInternalPopup().isShowing()) {
                    spinnerView.popup.show(spinnerView.getTextDirection(), spinnerView.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = spinnerView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 1:
                DropDownPresenter dropDownPresenter = (DropDownPresenter) this.target;
                View view = dropDownPresenter.anchorView;
                // Re-positions only while the anchor is attached and part of it is on screen;
                // otherwise the popup is dismissed.
                if (view.isAttachedToWindow() && view.getGlobalVisibleRect(dropDownPresenter.visibleRect)) {
                    dropDownPresenter.updateLayout();
                    dropDownPresenter.show();
                    return;
                }
                dropDownPresenter.dismiss();
                return;
            case 2:
                CascadingPopup cascadingPopup = (CascadingPopup) this.target;
                // Only non-modal menus follow the anchor. Nothing happens when the menus are not
                // showing or the list is empty.
                if (!cascadingPopup.isShowing() || cascadingPopup.showingMenus.size() <= 0 || ((MenuPresenterHolder) cascadingPopup.showingMenus.get(0)).window.modal) {
                    return;
                }
                View shownAnchorView = cascadingPopup.shownAnchorView;
                // A missing or hidden anchor dismisses every menu; otherwise each window is shown
                // again so it follows the anchor.
                if (shownAnchorView == null || !shownAnchorView.isShown()) {
                    cascadingPopup.dismiss();
                    return;
                }
                Iterator it = cascadingPopup.showingMenus.iterator();
                while (it.hasNext()) {
                    ((MenuPresenterHolder) it.next()).window.show();
                }
                return;
            default:
                PopupPresenter popupPresenter = (PopupPresenter) this.target;
                // The same rule applies to a single popup: modal popups are left alone, and a
                // hidden anchor dismisses it.
                if (!popupPresenter.isShowing() || popupPresenter.popupWindow.modal) {
                    return;
                }
                View shownView = popupPresenter.shownView;
                if (shownView == null || !shownView.isShown()) {
                    popupPresenter.dismiss();
                    return;
                } else {
                    popupPresenter.popupWindow.show();
                    return;
                }
        }
    }
}
