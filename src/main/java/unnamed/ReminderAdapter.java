package unnamed;

import android.view.View;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;

/**
 * Rows of a contact's reminders in the overlay's info panel; a row opens the reminder editor.
 */
public final class ReminderAdapter extends ContactRowAdapter<Reminder> {
    public final ContactWidgetBase widget;

    public ReminderAdapter(ContactWidgetBase widget) {
        this.widget = widget;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Reminder item = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.rowText)).setText(item.text);
        ((TextView) row.findViewById(R.id.rowTime)).setText(item.dateStr + " " + item.timeStr + "  " + item.statusStr);
        row.setOnClickListener(v -> widget.startEditReminder(item));
    }
}
