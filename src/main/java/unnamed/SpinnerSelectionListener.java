package unnamed;

import android.view.View;
import android.widget.AdapterView;

import guru.gnom.gnom_sms.activities.MessageScheduleActivity;

/**
 * Kind 0 writes the chosen recurrence mode into the message; kind 3 the chosen way of sending
 * (0 SMS, 1 WhatsApp), keeping WhatsApp only while the automation is ready for it.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public SpinnerSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 0) {
            TimeFieldHolder holder = (TimeFieldHolder) owner;
            ((ContactFields) holder.fields).recurringMode = TimeFieldHolder.RECURRING_KEYS[position];
            return;
        }
        MessageScheduleActivity activity = (MessageScheduleActivity) owner;
        // checkPermissionsAndServices asks for what is missing; the choice falls back to SMS then.
        if (position == 1 && !activity.checkPermissionsAndServices()) {
            parent.setSelection(0);
            position = 0;
        }
        activity.messageState.smsType = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
