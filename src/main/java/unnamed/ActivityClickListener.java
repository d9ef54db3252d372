package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import guru.gnom.gnom_sms.activities.NewRuleActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final NewRuleActivity activity;

    public ActivityClickListener(NewRuleActivity newRuleActivity, int i) {
        this.mode = i;
        this.activity = newRuleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NewRuleActivity newRuleActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = NewRuleActivity.NO_FLAGS;
                newRuleActivity.getClass();
                // The picked contact comes back through onActivityResult with request code 85.
                newRuleActivity.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 85);
                return;
            case 1:
                newRuleActivity.nameEdit.requestFocus();
                return;
            default:
                newRuleActivity.recipientEdit.requestFocus();
                return;
        }
    }
}
