package unnamed;

import android.widget.CompoundButton;

import guru.gnom.gnom_sms.automation.TestSendMessageActivity;

/** Rebuilds the test-send screen's send order when a channel switch changes. */
public final class ChannelSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TestSendMessageActivity activity;

    public ChannelSwitchListener(TestSendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.saveSelectedChannels();
    }
}
