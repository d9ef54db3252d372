package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a view so it can be treated as appcompat's CollapsibleActionView and forwards both callbacks to it.
 */
public final class ExpandableFrameLayout extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;


    /**
     * view must implement CollapsibleActionView or the cast throws.
     */
    public ExpandableFrameLayout(View view) {
        super(view.getContext());
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override // androidx.appcompat.view.CollapsibleActionView
    public final void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }

    @Override // androidx.appcompat.view.CollapsibleActionView
    public final void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }
}
