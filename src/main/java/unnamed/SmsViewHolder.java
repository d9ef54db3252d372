package unnamed;

import android.view.View;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;

/**
 * The views of one chat row; a click reports the row's chat to the adapter's callback.
 */
public final class SmsViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final SmsAdapter adapter;
    public final TextView messageView;
    public final TextView nameView;
    public final TextView dateView;
    public final View readIcon;

    public SmsViewHolder(SmsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.messageView = itemView.findViewById(R.id.sms_text);
        this.nameView = itemView.findViewById(R.id.sms_name);
        this.dateView = itemView.findViewById(R.id.sms_date);
        this.readIcon = itemView.findViewById(R.id.sms_unread);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (adapter.callback != null && position >= 0) {
            adapter.callback.onChatClick((ChatEntry) adapter.items.get(position));
        }
    }
}
