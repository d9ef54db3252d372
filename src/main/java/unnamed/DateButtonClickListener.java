package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the date picker from the date button (kind 0).
 */
public final class DateButtonClickListener implements View.OnClickListener {
    public final DateFieldHolder holder;
    public final int kind;
    public final Dialog dialog;

    public DateButtonClickListener(DateFieldHolder holder, int kind, Dialog dialog) {
        this.holder = holder;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.show();
    }
}
