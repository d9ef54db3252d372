package unnamed;

import android.view.ViewGroup;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * A bar whose content layout animates in and out; once hidden it leaves its parent.
 */
public class AnimatedView {
    public final SnackbarContentLayout contentLayout;
    public boolean shown;

    public AnimatedView(SnackbarContentLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public void onViewShown() {
        shown = true;
    }

    public void onViewHidden() {
        shown = false;
        ViewGroup parent = (ViewGroup) contentLayout.getParent();
        if (parent != null) {
            parent.removeView(contentLayout);
        }
    }
}
