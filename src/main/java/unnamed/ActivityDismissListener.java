package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the keyboard when one of the rule editor's input dialogs (kinds 0 and 1) goes away.
 */
public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final int kind;

    public ActivityDismissListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ArcInterpolatorBase.hideKeyboard(activity);
    }
}
