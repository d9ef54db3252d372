package unnamed;

import android.content.SharedPreferences;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;
import guru.gnom.gnom_sms.automation.TestSendMessageActivity;

/** Shows or hides the test-send screen's Telegram channel when the "telegram" setting changes. */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final TestSendMessageActivity activity;

    public PreferenceChangeListener(TestSendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("telegram".equals(key)) {
            activity.telegramInstalled = MainSettingsActivity.readBooleanSetting(activity, "telegram");
            activity.setupChannelSwitch(R.id.telegramSwitch, activity.telegramInstalled);
            activity.saveSelectedChannels();
        }
    }
}
