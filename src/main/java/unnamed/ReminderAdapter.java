package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;

import java.util.ArrayList;

/**
 * Rows of a contact's reminders in the overlay's info panel; a row opens the reminder editor.
 */
public final class ReminderAdapter extends RecyclerViewAdapter {
    public final ContactWidgetBase widget;
    public final ArrayList<Reminder> items = new ArrayList<>();
    public final DataSetObservable dataObservable = new DataSetObservable();

    public ReminderAdapter(ContactWidgetBase widget) {
        this.widget = widget;
        dataObservable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mssg_widget_contact_row, parent, false)) {
        };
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
