package guru.gnom.gnom_sms.automation;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import guru.gnom.gnom_sms.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ChannelSwitchListener;
import unnamed.PermissionUtils;
import unnamed.PreferenceChangeListener;
import unnamed.RunnableTask;
import unnamed.TestSendClickListener;

/**
 * Screen for test-sending a message. The chosen channels and their order are kept as a
 * colon-joined String tag on the queue button.
 */
public class TestSendMessageActivity extends BaseActivity {
	public final PreferenceChangeListener prefsListener = new PreferenceChangeListener(this);

	public static boolean sAutoSendEnabled = true;

	public boolean telegramInstalled;
	public boolean whatsAppInstalled;
	public boolean whatsAppBusinessInstalled;
	public boolean viberInstalled;
	public TextView sendResultView;

	/**
	 * A hidden switch is skipped by saveSelectedChannels, so its channel never enters the order.
	 */
	public final void setupChannelSwitch(int swId, boolean appInstalled) {
		SwitchCompat sw = findViewById(swId);
		sw.setVisibility(appInstalled ? View.VISIBLE : View.GONE);
		sw.setOnCheckedChangeListener(new ChannelSwitchListener(this));
	}

/**
 * Builds the send order from switches that are both visible and checked, in layout order. For
 * example, tags "WApp" and "Tg" give "WApp:Tg", and none checked gives "". Every child of
 * channelsLayout must be a SwitchCompat, or the cast throws.
 */
public final void saveSelectedChannels() {
		ViewGroup parent = findViewById(R.id.channelsLayout);
		final StringBuilder channels = new StringBuilder();

		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++ ) {
			SwitchCompat childSwitch = (SwitchCompat) parent.getChildAt(i);
			if (childSwitch != null && childSwitch.getVisibility() == View.VISIBLE) {
				if (childSwitch.isChecked()) {//if the switch is on
					channels.append(childSwitch.getTag()).append(":");
				}
			}
		}
		// The guard matters: on an empty builder, setLength(-1) would throw.
		if (channels.length() > 0) {
			channels.setLength(channels.length() - 1);//cut off last colon
		}

		String pipe = channels.toString();
		Button queue = findViewById(R.id.queueButton);
		queue.setTag(pipe);
		refreshQueueLabel();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final StringBuilder cause = new StringBuilder();
		// WhatsApp and Viber count only if the service check also passes. Telegram depends on a
		// stored setting instead.
		boolean checkEnabled = AppUtils.isServiceEnabled(this, false);
		whatsAppInstalled = AppUtils.isAppAvailable(this, "com.whatsapp", cause) && checkEnabled;
		whatsAppBusinessInstalled = AppUtils.isAppAvailable(this, "com.whatsapp.w4b", cause) && checkEnabled;
		viberInstalled = AppUtils.isAppAvailable(this, "com.viber.voip", cause) && checkEnabled;
		telegramInstalled = MainSettingsActivity.readBooleanSetting(this, "telegram");

		setContentView(R.layout.activity_test_sms);
		sendResultView = findViewById(R.id.sendResultEditText);
		sendResultView.setTag("");

		final SharedPreferences longPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The same listener instance is unregistered in onDestroy. Both calls must pass this
		// field.
		longPrefs.registerOnSharedPreferenceChangeListener(prefsListener);

		if (PermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			SubscriptionManager.from(this).getActiveSubscriptionInfoCount();
		}

		findViewById(R.id.sendButton).setOnClickListener(new TestSendClickListener(this, 0));
		findViewById(R.id.testButton).setOnClickListener(new TestSendClickListener(this, 1));

		// Visibility must be set before saveSelectedChannels, which reads it.
		setupChannelSwitch(R.id.telegramSwitch, telegramInstalled);
		setupChannelSwitch(R.id.whatsAppSwitch, whatsAppInstalled);
		setupChannelSwitch(R.id.whatsAppBusSwitch, whatsAppBusinessInstalled);
		setupChannelSwitch(R.id.viberSwitch, viberInstalled);

		// Sets the queue tag before refreshQueueLabel reads it. A null tag would throw there.
		saveSelectedChannels();

		Button queue = findViewById(R.id.queueButton);
		queue.setOnClickListener(new TestSendClickListener(this, 2));
	}

	@Override
	public final void onDestroy() {
		final SharedPreferences longPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		longPrefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
		super.onDestroy();
	}

	/**
	 * Turns the tag into a readable order. For example, "WApp:Tg" shows the send_order header and
	 * then "WhatsApp -> Telegram". A single channel gets no header. The replacements are
	 * case-sensitive substring matches applied in sequence, so a new code must not occur inside a
	 * name produced by an earlier replacement.
	 */
	public final void refreshQueueLabel() {
		Button queue = findViewById(R.id.queueButton);
		String pipe = ((String) queue.getTag()).replaceAll(":", " -> ")
			.replace("WApp", "WhatsApp")
			.replace("WApB", "WhatsApp Business")
			.replace("In", "Instagram")
			.replace("Vb", "Viber")
			.replace("Tg", "Telegram");
		String prepend = pipe.contains(" -> ") ? getString(R.string.send_order) + ":\n" : "";
		queue.setText(prepend + pipe);
	}

	/**
	 * Can be called from any thread, because the update is posted to the UI thread.
	 */
	public final void showResult(final String result) {
		runOnUiThread(new RunnableTask(this, 4, result));
	}
}
