package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import guru.gnom.gnom_sms.R;

/**
 * kind 0: the shortcut opens the overlay's toolbar again; kind 1: the close button folds the
 * toolbar, with its panel, into the shortcut.
 */
public final class ShortcutClickListener implements View.OnClickListener {
    public final ContactWidgetBase widget;
    public final View shortcutBtn;
    public final FrameLayout overlay;
    public final int kind;

    public ShortcutClickListener(ContactWidgetBase widget, View shortcutBtn, FrameLayout overlay, int kind) {
        this.widget = widget;
        this.shortcutBtn = shortcutBtn;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean open = kind == 0;
        shortcutBtn.setVisibility(open ? View.GONE : View.VISIBLE);
        overlay.findViewById(R.id.toolbar).setVisibility(open ? View.VISIBLE : View.GONE);
        widget.onPanelToggled(open);
    }
}
