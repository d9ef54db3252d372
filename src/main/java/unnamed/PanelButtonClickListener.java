package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * kind 0: the overlay's user button; kind 1: its info button; kind 2: its reminder button. Each
 * hands the click to the widget.
 */
public final class PanelButtonClickListener implements View.OnClickListener {
    public final ContactWidgetBase widget;
    public final FrameLayout overlay;
    public final int kind;

    public PanelButtonClickListener(ContactWidgetBase widget, FrameLayout overlay, int kind) {
        this.widget = widget;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        widget.onPanelButtonClick(overlay, view, false);
    }
}
