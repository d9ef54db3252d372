package unnamed;

import android.view.View;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;

/**
 * Rows of a contact's events in the overlay's info panel, each with the event's colour.
 */
public final class EventAdapter extends ContactRowAdapter<EventItem> {
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        EventItem item = items.get(position);
        View row = holder.itemView;
        row.findViewById(R.id.rowColor).setBackgroundColor(item.color);
        ((TextView) row.findViewById(R.id.rowText)).setText(item.text);
        ((TextView) row.findViewById(R.id.rowTime)).setText(item.dateStr + " " + item.timeStr);
    }
}
