package unnamed;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import guru.gnom.gnom_sms.activities.NewRuleActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final NewRuleActivity activity;

    public ActivityClickListener(NewRuleActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewRuleActivity newRuleActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The picked contact comes back through onActivityResult with request code 85.
                newRuleActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 85);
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
