package unnamed;

import java.util.ArrayList;

import org.drinkless.tdlib.TdApi;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 7 takes the last name typed at the login prompt, with target the first name, and registers
 * the new user. Other kinds collect into target: messages into an ArrayList, chats into a
 * JSONArray.
 */
public final class TdDispatcher implements ErrorCallback {
    public final int kind;
    public final Object target;

    public TdDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onMessage(TdApi.Message message) {
        ((ArrayList<TdApi.Message>) target).add(message);
    }

    public void dispatch(JSONObject chat) {
        ((JSONArray) target).put(chat);
    }

    @Override
    public void onResult(Object value) {
        if ("cancel".equals(value)) {
            TelegramManager.client.send(new TdApi.LogOut(), new TdResultHandler());
        } else {
            TelegramManager.client.send(new TdApi.RegisterUser((String) target, (String) value), new TdResultHandler());
        }
    }
}
