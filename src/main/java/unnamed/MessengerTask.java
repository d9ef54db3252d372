package unnamed;

import android.content.Context;
import android.provider.Telephony;
import android.view.accessibility.AccessibilityNodeInfo;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;

/**
 * A job that AppUtils.runMessengerTask runs through the automation service. This one reads the
 * contact of the chat open in a messenger and hands it to the CRM app; FileSendTask sends. result
 * stays null while the task runs, is "" when it is done and holds the reason when it failed.
 */
public class MessengerTask {
    public final Context context;
    /** The messenger's package, or null for an unknown code. */
    public final String messenger;
    public final StringBuilder track;
    public String result;

    public MessengerTask(Context context, String messenger, StringBuilder track) {
        this.context = context;
        this.messenger = packageOf(context, messenger);
        this.track = track;
    }

    /** The package of a messenger given by its code (WApp, WApB, Vb, In, Tg, Tlgr, Sms), "Telegram" or its package. */
    public static String packageOf(Context context, String messenger) {
        if (messenger == null) {
            return null;
        }
        switch (messenger) {
            case "WApp":
                return "com.whatsapp";
            case "WApB":
                return "com.whatsapp.w4b";
            case "Vb":
                return "com.viber.voip";
            case "In":
                return "com.instagram.android";
            case "Tg":
            case "Tlgr":
            case "Telegram":
                return "org.telegram.messenger";
            case "Sms":
                return Telephony.Sms.getDefaultSmsPackage(context);
            default:
                return messenger;
        }
    }

    /** Reads the chat that is on screen now, so this task finishes here without waiting for events. */
    public void start(GnomMsgAutomationService service) {
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (messenger == null) {
            finish("Unknown messenger");
            return;
        }
        String contact = root == null || !messenger.contentEquals(String.valueOf(root.getPackageName())) ? null : GnomMsgAutomationService.findContactName(root);
        if (contact == null) {
            finish("No open chat in " + messenger);
            return;
        }
        track.append("contact:").append(contact).append("\n");
        try {
            AppUtils.sendCommand(context, "showContact", AppUtils.buildContactJson(contact, null, messenger).toString());
            finish("");
        } catch (Exception e) {
            finish(String.valueOf(e.getMessage()));
        }
    }

    /** Runs on each accessibility event with the active window's nodes. */
    public void onEvent(GnomMsgAutomationService service, AccessibilityNodeInfo root) {
    }

    /** Ends the task with its result ("" when done) and wakes runMessengerTask; a later call changes nothing. */
    public final synchronized void finish(String result) {
        if (this.result == null) {
            this.result = result;
            notifyAll();
        }
    }
}
