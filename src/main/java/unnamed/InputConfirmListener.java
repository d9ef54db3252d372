package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import guru.gnom.gnom_sms.activities.NewRuleActivity;

/**
 * The OK button of the rule editor's input dialogs: kind 0 keeps the typed text as the sender
 * filter data, kind 1 as the message filter data.
 */
public final class InputConfirmListener implements DialogInterface.OnClickListener {
    public final NewRuleActivity activity;
    public final EditText editText;
    public final int kind;

    public InputConfirmListener(NewRuleActivity activity, EditText editText, int kind) {
        this.activity = activity;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text = editText.getText().toString();
        if (kind == 0) {
            activity.rule.senderFilterData = text;
        } else {
            activity.rule.messageFilterData = text;
        }
        activity.showRule();
    }
}
