package unnamed;

import android.view.View;

import guru.gnom.gnom_sms.activities.MessageScheduleActivity;

/**
 * Kind 3: the send-now button of the schedule screen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((MessageScheduleActivity) target).scheduleSmsNow(view);
    }
}
