package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class SmsAdapter extends RecyclerViewAdapter {
    public final ArrayList items;
    public final Context context;
    public final ColorPalette colors = ColorPalette.DEFAULT;
    public Listener callback;


    public SmsAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        // A null list is shown as empty rather than throwing.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        SmsViewHolder smsViewHolder = (SmsViewHolder) viewHolder;
        ChatEntry chatEntry = (ChatEntry) this.items.get(position);
        smsViewHolder.messageView.setText(chatEntry.lastMessageText);
        smsViewHolder.nameView.setText(chatEntry.displayName);
        ColorPalette colorPalette = this.colors;
        // The same key always gets the same color. Example: a hash of -7 with 5 colors gives index
        // 2.
        int color = colorPalette.colorValues.get(Math.abs(chatEntry.uniqueKey.hashCode()) % colorPalette.colorValues.size());
        String.valueOf(chatEntry.uniqueKey.charAt(0));
        chatEntry.color = color;
        // A readState of "0" shows readIcon; any other value hides it but keeps its space
        // (INVISIBLE).
        if (chatEntry.readState.equals("0")) {
            smsViewHolder.readIcon.setVisibility(View.VISIBLE);
        } else {
            smsViewHolder.readIcon.setVisibility(View.INVISIBLE);
        }
        TextView textView = smsViewHolder.dateView;
        Calendar calendar = DateFormatter.calendar;
        String format;
        // The Calendar and the formatter are shared, so setting the time and formatting must
        // happen under one lock.
        synchronized (calendar) {
            calendar.setTimeInMillis(chatEntry.lastMessageTime);
            format = DateFormatter.dateFormat.format(calendar.getTime());
        }
        textView.setText(format);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        View itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_sms_small_layout, viewGroup, false);
        return new SmsViewHolder(this, itemView);
    }
}
