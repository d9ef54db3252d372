package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.accessibility.AccessibilityNodeInfo;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a message ({"messenger", "phone", "text", "filesUri"}) through a messenger's screens:
 * kind 1 opens the chat with the text, kind 2 shares the files to the chat; the automation service
 * then presses send.
 */
public final class FileSendTask extends MessengerTask {
    public final int kind;
    public final String phone;
    public final String text;
    public final ArrayList<Uri> files;

    public FileSendTask(Context context, int kind, StringBuilder track, JSONObject message) throws JSONException {
        super(context, message.getString("messenger"), track);
        this.kind = kind;
        this.phone = message.getString("phone").replaceAll("[^0-9]", "");
        this.text = kind == 1 ? message.getString("text") : message.optString("text");
        this.files = kind == 2 ? AppUtils.parseFileUris(message.getString("filesUri")) : null;
    }

    @Override
    public void start(GnomMsgAutomationService service) {
        String[] row = GnomMsgAutomationService.messengerRow(messenger);
        StringBuilder cause = new StringBuilder();
        // Only WhatsApp takes the chat ("jid") with shared files; another messenger would ask whom.
        if (row == null || row[4] == null || kind == 2 && !messenger.startsWith("com.whatsapp")) {
            finish("Unsupported messenger: " + messenger);
            return;
        }
        if (!AppUtils.isAppAvailable(context, messenger, cause)) {
            finish(cause.toString().trim());
            return;
        }
        Intent intent;
        if (kind == 1) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(row[4], phone, Uri.encode(text))));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                    .putExtra(Intent.EXTRA_TEXT, text)
                    .putExtra("jid", phone + "@s.whatsapp.net")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setPackage(messenger).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        track.append("openChat:").append(intent).append("\n");
        context.startActivity(intent);
    }

    @Override
    public void onEvent(GnomMsgAutomationService service, AccessibilityNodeInfo root) {
        if (!messenger.contentEquals(String.valueOf(root.getPackageName()))) {
            return;
        }
        AccessibilityNodeInfo send = GnomMsgAutomationService.findSendButton(root);
        if (send != null && send.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
            track.append("sendClicked\n");
            finish("");
        }
    }
}
