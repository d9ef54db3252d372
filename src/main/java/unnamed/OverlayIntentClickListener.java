package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the given settings screen (kind 2 from the schedule screen, kind 3 from the main settings).
 */
public final class OverlayIntentClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;
    public final Intent intent;

    public OverlayIntentClickListener(Activity activity, int kind, Intent intent) {
        this.activity = activity;
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(intent);
    }
}
