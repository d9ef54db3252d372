package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * One step of a send order: sends a text to a phone through a messenger's screens. SendAction is
 * the Telegram step.
 */
public class AutoAction {
    public final StringBuilder log;

    public AutoAction(StringBuilder log) {
        this.log = log;
    }

    /** Gives "" (or null) when sent through channel (a code such as WApp), else the reason. */
    public String send(Context context, String channel, String phone, String text) {
        try {
            JSONObject message = new JSONObject().put("messenger", channel).put("phone", phone).put("text", text);
            return AppUtils.sendMessengerMessage(context, message.toString(), log);
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
