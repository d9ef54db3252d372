package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Sets the alarm that hands a stored message to ScheduledSmsReceiver at its scheduled time.
 */
public final class SmsScheduler {
    public final Context context;

    public SmsScheduler(Context context) {
        this.context = context;
    }

    public final void scheduleSms(ContactFields fields) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ScheduledSmsReceiver.class);
        intent.putExtra("datetimeCreated", fields.datetimeCreated);
        // Receiver, request code and FLAG_IMMUTABLE are those that unscheduleSms cancels with.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) (fields.datetimeCreated / 1000L),
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fields.scheduledTime(), pendingIntent);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fields.scheduledTime(), pendingIntent);
        }
    }
}
