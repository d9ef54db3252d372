package unnamed;

import android.content.DialogInterface;

/**
 * Kinds 2, 3 (the rule editor's filter dialogs) and 4 (the help dialog) only close the dialog.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
