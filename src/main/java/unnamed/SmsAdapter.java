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
        ArrayList arrayList = this.items;
        // A null list is shown as empty rather than throwing.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        SmsViewHolder smsViewHolder = (SmsViewHolder) viewHolder;
        ChatEntry chatEntry = (ChatEntry) this.items.get(i);
        smsViewHolder.messageView.setText(chatEntry.lastMessageText);
        smsViewHolder.nameView.setText(chatEntry.displayName);
        ColorPalette colorPalette = this.colors;
        String str = chatEntry.uniqueKey;
        colorPalette.getClass();
        // The same key always gets the same color. Example: a hash of -7 with 5 colors gives index
        // 2.
        int intValue = ((Integer) colorPalette.colorValues.get(Math.abs(str.hashCode()) % colorPalette.colorValues.size())).intValue();
        String.valueOf(chatEntry.uniqueKey.charAt(0));
        chatEntry.unreadCount = intValue;
        // A photoPath of "0" shows readIcon; any other value hides it but keeps its space
        // (INVISIBLE).
        if (chatEntry.photoPath.equals("0")) {
            smsViewHolder.readIcon.setVisibility(0);
        } else {
            smsViewHolder.readIcon.setVisibility(4);
        }
        TextView textView = smsViewHolder.dateView;
        long j = chatEntry.lastMessageTime;
        Calendar calendar = DateFormatter.calendar;
        String format;
        // The Calendar and the formatter are shared, so setting the time and formatting must
        // happen under one lock.
        synchronized (calendar) {
            calendar.setTimeInMillis(j);
            format = DateFormatter.dateFormat.format(calendar.getTime());
        }
        textView.setText(format);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.single_sms_small_layout, viewGroup, false);
        return new SmsViewHolder(this, inflate);
    }
}
