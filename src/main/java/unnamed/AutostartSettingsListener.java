package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Kind 0: opens the vendor's autostart settings, where the app is let start by itself so that
 * its alarms still fire (see AppUtils.isAutostartRequired).
 */
public final class AutostartSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public AutostartSettingsListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.logError(activity, e);
        }
    }
}
