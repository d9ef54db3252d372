package guru.gnom.gnom_sms.automation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import java.util.ArrayList;

import org.drinkless.tdlib.TdApi;

import guru.gnom.gnom_sms.R;

import unnamed.ActivityAction;
import unnamed.AppUtils;
import unnamed.AuthListener;
import unnamed.BaseActivity;
import unnamed.OverlayPermissionTask;
import unnamed.PermissionRequestListener;
import unnamed.PermissionUtils;
import unnamed.PreferenceUtils;
import unnamed.TelegramCallback;
import unnamed.TelegramManager;

/**
 * The main settings screen: the integration, battery, automation service and Telegram entries.
 */
public class MainSettingsActivity extends BaseActivity {
    public SettingsFragment settingsFragment;
    public AuthListener holder = new ActivityAction(this, 2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new OverlayPermissionTask(requestCode, 0, this).run();
    }

    /** The contacts request of the integration switch comes back here. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (settingsFragment != null) {
            settingsFragment.updateIntegration(this, false);
        }
    }

    /** Asks, with request 102, for those of the permissions that are not granted yet. */
    public static synchronized void requestMissingPermissions(Activity activity, String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission) && PermissionUtils.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            PermissionUtils.requestPermissions(activity, missing.toArray(new String[0]), 102);
        }
    }

    /** A switch of this screen, as the other parts of the app read it. */
    public static boolean readBooleanSetting(Context context, String key) {
        return PreferenceUtils.getBoolean(context, key);
    }

    /** The preference screen; its switches keep their values in the default SharedPreferences. */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.main_settings, rootKey);
            findPreference("integration").setOnPreferenceChangeListener(this);
            findPreference("battery").setOnPreferenceClickListener(this);
            findPreference("service").setOnPreferenceClickListener(this);
            findPreference("telegram").setOnPreferenceChangeListener(this::onTelegramChange);
            refreshBatteryState(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            findPreference("service").setVisible(!AppUtils.isServiceEnabled(getActivity(), false));
        }

        public final Activity getHostActivity() {
            return getActivity();
        }

        /** Turning the integration on asks for what it lacks; the switch shows whether it has all. */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (Boolean.TRUE.equals(newValue)) {
                updateIntegration(getActivity(), true);
                return false;
            }
            return true;
        }

        /**
         * On starts the Telegram login with the screen's holder, and ActivityAction kind 0 checks
         * the switch once logged in; off logs out, and TelegramCallback kind 2 then unchecks it.
         */
        public final boolean onTelegramChange(Preference preference, Object newValue) {
            MainSettingsActivity activity = (MainSettingsActivity) getActivity();
            if (Boolean.TRUE.equals(newValue)) {
                PreferenceUtils.putBoolean(activity, "telegram_start", true);
                TelegramManager.startClient(activity, new StringBuilder(), activity.holder, new ActivityAction(activity, 0), new ActivityAction(activity, 1));
                return false;
            }
            if (TelegramManager.client == null) {
                return true;
            }
            TelegramManager.client.send(new TdApi.LogOut(), new TelegramCallback(this, preference, activity, 2));
            return false;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            Activity activity = getActivity();
            if ("service".equals(preference.getKey())) {
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            } else if (!isIgnoringBatteryOptimizations(activity)) {
                new AlertDialog.Builder(activity).setMessage(R.string.battery_descr)
                        .setPositiveButton(R.string.turn_on, new PermissionRequestListener(activity, 1)).show();
            }
            return true;
        }

        /**
         * Checks the integration switch when overlays and contacts are both allowed; with ask, first
         * asks for the overlay (request 10) or else for contacts (request 102).
         */
        public final void updateIntegration(Activity activity, boolean ask) {
            boolean overlay = Settings.canDrawOverlays(activity);
            boolean contacts = PermissionUtils.checkPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
            if (ask && !overlay) {
                new AlertDialog.Builder(activity).setMessage(R.string.overlay_descr)
                        .setPositiveButton(R.string.turn_on, new PermissionRequestListener(activity, 0)).show();
            } else if (ask && !contacts) {
                requestMissingPermissions(activity, new String[] {Manifest.permission.READ_CONTACTS});
            }
            ((SwitchPreference) findPreference("integration")).setChecked(overlay && contacts);
        }

        /** Shows on the battery entry whether the app is exempt from battery optimisation. */
        public final void refreshBatteryState(Activity activity) {
            findPreference("battery").setSummary(isIgnoringBatteryOptimizations(activity)
                    ? R.string.battery_ignored : R.string.battery_optimized);
        }

        static boolean isIgnoringBatteryOptimizations(Activity activity) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            return powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
    }
}
