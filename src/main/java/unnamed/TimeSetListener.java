package unnamed;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the picked time, to the minute, into the message's calendar and shows it on the time
 * button.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TimeFieldHolder holder;

    public TimeSetListener(TimeFieldHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = ((ContactFields) holder.fields).calendar;
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        ((Button) holder.view).setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime()));
    }
}
