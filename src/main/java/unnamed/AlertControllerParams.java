package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * What an AlertDialogBuilder puts in its dialog.
 */
public final class AlertControllerParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnDismissListener onDismissListener;

    public AlertControllerParams(Context context) {
        this.context = context;
    }
}
