package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import guru.gnom.gnom_sms.activities.NewRuleActivity;

/**
 * The OK button that confirms a new forwarding rule (kind 0): the editor returns it with RESULT_OK.
 */
public final class OverlayDialogAction implements DialogInterface.OnClickListener {
    public final NewRuleActivity activity;
    public final int kind;

    public OverlayDialogAction(NewRuleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishWithResult(Activity.RESULT_OK);
    }
}
