package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.accessibility.widgets.CreateMessageActivity;

import java.util.Calendar;

/**
 * kind 0: OK takes the text and the shown time into the reminder and saves it; kind 1: the time
 * button picks a date, then a time.
 */
public final class CreateMessageClickListener implements View.OnClickListener {
    public final CreateMessageActivity activity;
    public final int kind;

    public CreateMessageClickListener(CreateMessageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.reminder.text = ((EditText) activity.findViewById(R.id.textEditText)).getText().toString();
            activity.reminder.time = (Long) activity.timeButton.getTag();
            activity.saveReminder();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((Long) activity.timeButton.getTag());
        new DatePickerDialog(activity, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(activity, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                activity.showTime(calendar.getTimeInMillis());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity)).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
