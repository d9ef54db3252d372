package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import guru.gnom.gnom_sms.R;

/**
 * The schedule form's pickers: kind 0 picks a contact's phone (result 85), kind 1 fills the
 * message with one of the message_templates.
 */
public final class PickerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public PickerClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 85);
        } else {
            new AlertDialog.Builder(activity).setItems(R.array.message_templates, this).show();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((EditText) activity.findViewById(R.id.form_input_message))
                .setText(activity.getResources().getStringArray(R.array.message_templates)[which]);
    }
}
