package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.TestSendMessageActivity;

/**
 * The test-send screen's buttons. kind 0 sends the typed message and kind 1 a test message
 * through the send order, on a worker thread, and show the result; kind 2 (the queue button)
 * rebuilds the order from the switches.
 */
public final class TestSendClickListener implements View.OnClickListener {
    public final TestSendMessageActivity activity;
    public final int kind;

    public TestSendClickListener(TestSendMessageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            activity.saveSelectedChannels();
            return;
        }
        String order = (String) activity.findViewById(R.id.queueButton).getTag();
        String phone = ((TextView) activity.findViewById(R.id.phoneEditText)).getText().toString();
        String text = kind == 0 ? ((TextView) activity.findViewById(R.id.messageEditText)).getText().toString()
                : activity.getString(R.string.test_message_text);
        Context context = activity.getApplicationContext();
        new Thread(() -> activity.showResult(send(context, order, phone, text))).start();
    }

    /**
     * Tries the channels of order ("WApp:Tg") in turn until one sends, and tells how each went.
     */
    public static String send(Context context, String order, String phone, String text) {
        if (TextUtils.isEmpty(order)) {
            return context.getString(R.string.no_channels) + "\n";
        }
        StringBuilder result = new StringBuilder();
        for (String channel : order.split(":")) {
            StringBuilder log = new StringBuilder();
            AutoAction action = "Tg".equals(channel) ? new SendAction(log) : new AutoAction(log);
            String error = action.send(context, channel, phone, text);
            result.append(channel).append(": ").append(TextUtils.isEmpty(error) ? context.getString(R.string.sent) : error).append("\n");
            if (TextUtils.isEmpty(error)) {
                break;
            }
        }
        return result.toString();
    }
}
