package guru.gnom.gnom_sms.automation;

import android.accessibilityservice.AccessibilityService;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import guru.gnom.gnom_sms.automation.accessibility.widgets.MessengerContactWidget;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.AuthInputHandler;
import unnamed.MessengerTask;
import unnamed.PreferenceUtils;
import unnamed.WindowStateManager;

/**
 * The accessibility service that drives the messengers' screens. Each event runs the current
 * MessengerTask on the active window's nodes, and a chat that opens in a messenger gets the
 * contact overlay.
 */
public class GnomMsgAutomationService extends AccessibilityService {
    /**
     * Per messenger: package (or the code that MessengerTask.packageOf turns into it), the view id
     * of the chat's contact name (%s stands for the package), the AuthInputHandler kind that picks
     * it, the view id of the send button, the link that opens a chat with a text, and the contact
     * overlay's label and accent colour.
     */
    public static final String[][] MESSENGERS = {
        {"com.whatsapp", "com.whatsapp:id/conversation_contact_name", "2", "com.whatsapp:id/send", "https://api.whatsapp.com/send?phone=%s&text=%s", "WhatsApp", "#075E54"},
        {"com.whatsapp.w4b", "com.whatsapp.w4b:id/conversation_contact_name", "2", "com.whatsapp.w4b:id/send", "https://api.whatsapp.com/send?phone=%s&text=%s", "WA Business", "#128C7E"},
        {"com.viber.voip", "com.viber.voip:id/toolbar", "0", "com.viber.voip:id/send_text", "viber://chat?number=%%2B%s&draft=%s", "Viber", "#665CAC"},
        {"com.instagram.android", "com.instagram.android:id/thread_title", "2", null, null, "Instagram", "#C13584"},
        {"org.telegram.messenger", "org.telegram.messenger:id/chat_title", "2", null, null, "Telegram", "#0088CC"},
        {"Sms", "%s:id/conversation_title", "2", null, null, "SMS", "#1A73E8"},
    };

    /** The connected service, or null while it is off. */
    public static volatile GnomMsgAutomationService instance;

    /** The task that the events drive; AppUtils.runMessengerTask sets and clears it. */
    public volatile MessengerTask task;

    private String shownContact;

    @Override
    public void onServiceConnected() {
        instance = this;
        PreferenceUtils.putBoolean(this, "SERVICE_CONNECTED", true);
        AppUtils.logEvent(this, "SERVICE_CONNECTED", getPackageName());
    }

    @Override
    public void onDestroy() {
        instance = null;
        PreferenceUtils.putBoolean(this, "SERVICE_CONNECTED", false);
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        MessengerTask current = task;
        if (current != null) {
            current.onEvent(this, root);
        }
        String contact = findContactName(root);
        if (contact != null && !contact.equals(shownContact)) {
            showContactOverlay(String.valueOf(root.getPackageName()), contact, null);
        }
        shownContact = contact;
    }

    @Override
    public void onInterrupt() {
    }

    /** Shows the contact overlay over the chat with contactName that is open in packageName. */
    public void showContactOverlay(String packageName, String contactName, String contactKey) {
        WindowStateManager.instance.show(new MessengerContactWidget(this, packageName, contactName, contactKey));
    }

    /** The MESSENGERS row of a package, or null for another app. */
    public static String[] messengerRow(CharSequence packageName) {
        for (String[] row : MESSENGERS) {
            String rowPackage = instance == null ? row[0] : MessengerTask.packageOf(instance, row[0]);
            if (rowPackage != null && rowPackage.contentEquals(packageName == null ? "" : packageName)) {
                return row;
            }
        }
        return null;
    }

    /** The name of the contact whose chat root shows, or null when it shows no messenger chat. */
    public static String findContactName(AccessibilityNodeInfo root) {
        String[] row = messengerRow(root.getPackageName());
        if (row == null) {
            return null;
        }
        List<AccessibilityNodeInfo> nodes = findNodes(root, String.format(row[1], root.getPackageName()), null);
        AccessibilityNodeInfo node = nodes.isEmpty() ? null : (AccessibilityNodeInfo) new AuthInputHandler(Integer.parseInt(row[2])).selectNode(nodes);
        return node == null ? null : node.getText().toString();
    }

    /** The send button of the chat that root shows: its view id, or a "Send" text or label. */
    public static AccessibilityNodeInfo findSendButton(AccessibilityNodeInfo root) {
        String[] row = messengerRow(root.getPackageName());
        List<AccessibilityNodeInfo> nodes = findNodes(root, row == null ? null : row[3], "Send");
        return nodes.isEmpty() ? null : (AccessibilityNodeInfo) new AuthInputHandler(1).selectNode(nodes);
    }

    /** The nodes under root, in tree order, whose view id is viewId or whose text or label is text. */
    public static List<AccessibilityNodeInfo> findNodes(AccessibilityNodeInfo root, String viewId, String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        collect(root, viewId, text, found);
        return found;
    }

    private static void collect(AccessibilityNodeInfo node, String viewId, String text, List<AccessibilityNodeInfo> found) {
        if (node == null) {
            return;
        }
        if (viewId != null && viewId.equals(node.getViewIdResourceName())
                || text != null && (TextUtils.equals(text, node.getText()) || TextUtils.equals(text, node.getContentDescription()))) {
            found.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), viewId, text, found);
        }
    }
}
