package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Action 0 opens the overlay-permission screen with request code 10. Any other action asks to
 * ignore battery optimisations with request code 15. Results return to the activity under those
 * codes.
 */
public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int action;

    public PermissionRequestListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                // The "package:" URI limits the settings screen to this app.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri), 10);
                break;
            }
            default: {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 15);
                break;
            }
        }
    }
}
