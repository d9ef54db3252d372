package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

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

    // -- scheduled messages --

    /** True on Xiaomi phones, whose autostart setting must let the app start for its alarms. */
    public static boolean isAutostartRequired() {
        return "xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }

    // -- Telegram --

    /**
     * Null when the Telegram setting is on and the client is logged in, else the reason. A client
     * that is not logged in yet is started, and its login waited for up to 5 s.
     */
    public static String checkTelegramReady(Context context) {
        if (!MainSettingsActivity.readBooleanSetting(context, "telegram")) {
            return "Telegram functions if OFF";
        }
        if (!TelegramManager.authorized) {
            TelegramManager.authLock.lock();
            try {
                TelegramManager.startClient(context, new StringBuilder(), null, () -> { }, error -> { });
                TelegramManager.authCondition.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            } finally {
                TelegramManager.authLock.unlock();
            }
        }
        return TelegramManager.authorized ? null : "Telegram is not authorized";
    }

    /** Null when tg_send may send, "" when there is no text to send, else why it may not. */
    public static String validateTgSend(Context context, String text, String phone, StringBuilder track) {
        String error = checkTelegramReady(context);
        track.append("TgCheck:").append(error).append("\n");
        if (error != null) {
            return error;
        }
        return TextUtils.isEmpty(text) ? "" : null;
    }

    /** The URIs in a JSON array's text or in a comma-separated list. */
    public static ArrayList<Uri> parseFileUris(String uris) {
        ArrayList<Uri> list = new ArrayList<>();
        for (String uri : uris.replaceAll("[\\[\\]\"\\\\]", "").split(",")) {
            if (!uri.trim().isEmpty()) {
                list.add(Uri.parse(uri.trim()));
            }
        }
        return list;
    }

    // -- messenger automation --

    /**
     * Sends a message, JSON {"messenger" (a code such as WApp or a package), "phone", "text"},
     * through the messenger's screens. Gives "" when sent, else the reason, "sender is busy"
     * while another task runs.
     */
    public static String sendMessengerMessage(Context context, String messageJson, StringBuilder track) {
        try {
            return runMessengerTask(context, track, new FileSendTask(context, 1, track, new JSONObject(messageJson)));
        } catch (Exception e) {
            track.append("badMessage:").append(e.getMessage()).append("\n");
            return "Bad message: " + e.getMessage();
        }
    }

    /**
     * Runs a task through the automation service and waits up to 30 s for it to finish. Gives ""
     * when done, else the reason.
     */
    public static String runMessengerTask(Context context, StringBuilder track, MessengerTask task) {
        GnomMsgAutomationService service = GnomMsgAutomationService.instance;
        if (service == null) {
            return "Automation service is off";
        }
        synchronized (GnomMsgAutomationService.class) {
            if (service.task != null) {
                return "sender is busy";
            }
            service.task = task;
        }
        try {
            task.start(service);
            long end = System.currentTimeMillis() + 30000L;
            synchronized (task) {
                while (task.result == null && System.currentTimeMillis() < end) {
                    task.wait(Math.max(1L, end - System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            logError(context, "MessengerTask", e);
            task.finish(String.valueOf(e));
        } finally {
            service.task = null;
        }
        task.finish("Timeout");
        track.append("taskResult:").append(task.result).append("\n");
        return task.result;
    }

    /** True when the accessibility service is on in the system settings and, if asked, has connected. */
    public static boolean isServiceEnabled(Context context, boolean connected) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, GnomMsgAutomationService.class);
        for (String name : TextUtils.split(services == null ? "" : services, ":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return !connected || PreferenceUtils.getBoolean(context, "SERVICE_CONNECTED");
            }
        }
        return false;
    }

    /** True when the app is installed and enabled; else the reason is added to cause. */
    public static boolean isAppAvailable(Context context, String packageName, StringBuilder cause) {
        try {
            if (context.getPackageManager().getApplicationInfo(packageName, 0).enabled) {
                return true;
            }
            cause.append(packageName).append(" is disabled\n");
        } catch (PackageManager.NameNotFoundException e) {
            cause.append(packageName).append(" is not installed\n");
        }
        return false;
    }

    /** The automation needs the overlay permission and the accessibility service. */
    public static boolean checkAutomationPermissions(Context context, boolean connected) {
        return Settings.canDrawOverlays(context) && isServiceEnabled(context, connected);
    }

    /** Hands a command with its JSON data to the CRM app, as a query on its provider's path of that name. */
    public static void sendCommand(Context context, String command, String data) {
        try (Cursor answer = context.getContentResolver().query(Uri.parse("content://guru.gnom_dev.providers/" + command), null, data, null, null)) {
            logEvent(context, command, data);
        } catch (Exception e) {
            logError(context, command, e);
        }
    }

    // -- contact overlay --

    /** The contact of an overlay as the CRM app's commands take it. */
    public static JSONObject buildContactJson(String name, String key, String source) throws JSONException {
        return new JSONObject().put("name", name).put("key", key).put("source", source);
    }
}
