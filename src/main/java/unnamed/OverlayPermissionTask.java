package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.preference.SwitchPreference;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.activities.MessageScheduleActivity;
import guru.gnom.gnom_sms.activities.NewRuleActivity;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import java.util.ArrayList;
import java.util.Locale;

// Delivers a permission result code to the screen selected by kind
public final class OverlayPermissionTask implements Runnable {
    /**
     * Selects the branch in run: 0 for MainSettingsActivity, 1 for MessageScheduleActivity, 2 for
     * NewRuleActivity, any other value for an ArcInterpolatorBase target.
     */
    public final int kind;
    public final Object target;
    public final int code;

    /**
     * The parameter order is code, kind, target, which differs from the field order.
     */
    public OverlayPermissionTask(int code, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        // Every case returns, so only kinds outside 0 to 2 reach the final handleCode call. For
        // those kinds the target must be an ArcInterpolatorBase, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                MainSettingsActivity activity = (MainSettingsActivity)target;
                activity.getClass();
                int returnCode = code;
                // Codes 10 and 11 act only if overlay permission is granted by now; otherwise the
                // result is dropped without feedback.
                if (returnCode == 10 && Settings.canDrawOverlays(activity)) {
                    MainSettingsActivity.SettingsFragment fragment = activity.settingsFragment;
                    if (fragment != null) {
                        // A nonzero check result means contacts access is missing. It is requested
                        // first, and the integration is updated only once access is already there.
                        if (PermissionUtils.checkPermission(activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                            MainSettingsActivity.requestMissingPermissions(activity, new String[] {"android.permission.READ_CONTACTS"});
                        }
                        else {
                            fragment.updateIntegration(activity, false);
                        }
                    }
                }
                if (returnCode == 11 && Settings.canDrawOverlays(activity)) {
                    MainSettingsActivity.SettingsFragment fragment = activity.settingsFragment;
                    if (fragment != null) {
                        ((SwitchPreference)fragment.findPreference("integration")).setChecked(true);
                    }
                }
                // Code 15 refreshes the battery state whatever the overlay permission is.
                if (returnCode == 15) {
                    MainSettingsActivity.SettingsFragment fragment = activity.settingsFragment;
                    if (fragment != null) {
                        fragment.refreshBatteryState(activity);
                    }
                }
                // The client starts only when the fragment exists and the "telegram_start"
                // preference is set.
                if (returnCode == 103 && activity.settingsFragment != null && PreferenceUtils.getBoolean(activity, "telegram_start")) {
                    TelegramManager.startClient(activity, new StringBuilder(), activity.holder, new ActivityAction(activity, 0), new ActivityAction(activity, 1));
                    return;
                }
                return;
            }
            case 1: {
                MessageScheduleActivity activity = (MessageScheduleActivity)target;
                activity.getClass();
                int returnCode = code;
                // This is an else-if chain, so at most one code path runs per result.
                if (returnCode == 10 && Settings.canDrawOverlays(activity)) {
                    activity.checkPermissionsAndServices();
                } else if (returnCode == 11 && Settings.canDrawOverlays(activity)) {
                    // The spinner selection, integrationMode and the stored "integration_ggs" flag
                    // stay in step: 1 with contacts access, 0 without.
                    if (activity.hasContactsPermission()) {
                        activity.whatsAppSwitch.setSelection(1);
                        activity.messageState.integrationMode = 1;
                        PreferenceUtils.putBoolean(activity, "integration_ggs", true);
                    } else {
                        activity.whatsAppSwitch.setSelection(0);
                        activity.messageState.integrationMode = 0;
                        activity.checkPermissionsAndServices();
                    }
                }
                return;
            }
            case 2: {
                NewRuleActivity activity = (NewRuleActivity)target;
                activity.getClass();
                if (code != 10 || !Settings.canDrawOverlays(activity)) {
                    return;
                }
                if (Settings.canDrawOverlays(activity)) {
                    if (PermissionUtils.checkPermission(activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                        String[] perms = {"android.permission.READ_CONTACTS"};
                        // Locking on NewRuleActivity.class serialises this request with other code
                        // synchronised on the same class.
                        synchronized (NewRuleActivity.class) {
                            ArrayList<String> list = new ArrayList<String>();
                            String contactsPermission = perms[0];
                            try {
                                // Exceptions from these checks are printed and swallowed. The list
                                // then holds the permission only if it was added before the throw.
                                if (!TextUtils.isEmpty(contactsPermission) && PermissionUtils.checkPermission(activity, contactsPermission) != PackageManager.PERMISSION_GRANTED) {
                                    list.add(contactsPermission);
                                    PermissionUtils.shouldShowRationale(activity, contactsPermission);
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A request is made only when something is missing. 102 is the request
                            // code the result comes back with.
                            if (list.size() != 0) {
                                PermissionUtils.requestPermissions(activity, list.toArray(new String[list.size()]), 102);
                            }
                        }
                    }
                    else {
                        // Opens the main settings screen when the service is not enabled.
                        if (!AppUtils.isServiceEnabled(activity, false)) {
                            activity.startActivity(new Intent(activity, MainSettingsActivity.class));
                        }
                        PreferenceUtils.getBoolean(activity, "SERVICE_CONNECTED");
                    }
                }
                else {
                    try {
                        if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
                            Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            i.putExtra("extra_pkgname", activity.getPackageName());
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(true);
                            builder.setMessage(R.string.overlay_descr_xiomi);
                            builder.setPositiveButton(R.string.ok, new OverlayIntentClickListener(activity, 3, i));
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setCancelable(true);
                            builder.setMessage(R.string.overlay_descr);
                            builder.setPositiveButton(R.string.turn_on, new PermissionRequestListener(activity, 0));
                            builder.show();
                        }
                    }
                    catch (Exception e2) {
                    }
                }
                return;
            }
        }
        ((ArcInterpolatorBase)target).handleCode(code);
    }
}
