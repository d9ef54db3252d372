package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builds an AlertDialog from the fields that callers set on params.
 */
public final class AlertDialogBuilder {
    public final AlertControllerParams params;

    public AlertDialogBuilder(Context context) {
        this.params = new AlertControllerParams(context);
    }

    public AlertDialog create() {
        AlertControllerParams p = this.params;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context)
                .setTitle(p.title)
                .setMessage(p.message)
                .setView(p.view)
                .setCancelable(p.cancelable)
                .setOnDismissListener(p.onDismissListener);
        if (p.positiveButtonText != null) {
            builder.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            builder.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        }
        return builder.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
