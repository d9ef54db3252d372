package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Fires at a message's scheduled time: sends it by SMS on its SIM, or through WhatsApp by the
 * messenger automation, hands the result to SmsSendReceiver and sets a recurring message again.
 */
public final class ScheduledSmsReceiver extends BroadcastReceiver {
    /** The Calendar field that each of TimeFieldHolder.RECURRING_KEYS steps. */
    private static final int[] RECURRING_STEPS = {0, Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};

    @Override
    public final void onReceive(final Context context, Intent intent) {
        long created = intent.getLongExtra("datetimeCreated", 0L);
        SmsDatabase database = SmsDatabase.getInstance(context);
        final ContactFields fields = SmsDatabase.loadMessage(created);
        if (fields == null) {
            return;
        }
        Intent sentIntent = new Intent(context, SmsSendReceiver.class);
        sentIntent.putExtra("datetimeCreated", created);
        final PendingIntent sent = PendingIntent.getBroadcast(context, (int) (created / 1000L), sentIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (fields.smsType == 1) {
            final PendingResult pendingResult = goAsync();
            // The automation waits for the messenger's screens, so it runs off the main thread.
            new Thread(() -> {
                try {
                    String message = new JSONObject().put("messenger", "WApp").put("phone", fields.contact)
                            .put("text", fields.message).toString();
                    String err = AppUtils.sendMessengerMessage(context, message, new StringBuilder());
                    boolean ok = TextUtils.isEmpty(err);
                    sent.send(ok ? Activity.RESULT_OK : SmsManager.RESULT_ERROR_GENERIC_FAILURE);
                } catch (Exception e) {
                    AppUtils.logError(context, e);
                } finally {
                    pendingResult.finish();
                }
            }).start();
        } else {
            SmsManager smsManager = fields.subscriptionId >= 0
                    ? SmsManager.getSmsManagerForSubscriptionId(fields.subscriptionId) : SmsManager.getDefault();
            smsManager.sendTextMessage(fields.contact, null, fields.message, sent, null);
        }
        int step = Arrays.asList(TimeFieldHolder.RECURRING_KEYS).indexOf(fields.recurringMode);
        if (step > 0) {
            // The next time still to come, so a late alarm does not send the missed ones.
            do {
                fields.calendar.add(RECURRING_STEPS[step], 1);
            } while (fields.scheduledTime() <= System.currentTimeMillis());
            database.saveMessage(fields);
            new SmsScheduler(context).scheduleSms(fields);
        }
    }
}
