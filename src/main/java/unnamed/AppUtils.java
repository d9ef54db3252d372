package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Helpers that the app's screens, its provider and its service share.
 */
public final class AppUtils {
    /** The app's version name, read once by TelegramManager for TDLib's parameters. */
    public static String versionName;

    private AppUtils() {
    }

    public static void logEvent(Context context, String event, String details) {
        Log.i("GnomSms", event + ": " + details);
    }

    public static void logError(Context context, Throwable error) {
        logError(context, "Error", error);
    }

    public static void logError(Context context, String tag, Throwable error) {
        Log.e("GnomSms", tag, error);
    }

    // -- scheduled messages (issue 5) --

    // -- Telegram (issue 7) --

    // -- messenger automation (issue 8) --

    // -- contact overlay (issue 9) --
}
