package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Gets the send result of a scheduled message and records it in its row's status.
 */
public final class SmsSendReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        SmsDatabase database = SmsDatabase.getInstance(context);
        ContactFields fields = SmsDatabase.loadMessage(intent.getLongExtra("datetimeCreated", 0L));
        if (fields != null) {
            fields.status = getResultCode() == Activity.RESULT_OK ? "SENT" : "FAILED";
            database.saveMessage(fields);
        }
    }
}
