package unnamed;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Writes the picked date into the message's calendar and shows it on the date button.
 */
public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DateFieldHolder holder;

    public DatePickerListener(DateFieldHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ContactFields fields = (ContactFields) holder.fields;
        fields.calendar.set(year, month, dayOfMonth);
        holder.calendar.set(year, month, dayOfMonth);
        ((Button) holder.button).setText(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                .format(fields.calendar.getTime()));
    }
}
