package unnamed;

import guru.gnom.gnom_sms.GnomMessageProvider;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A provider call run on its own thread once the client is ready. Kind 0 (tg_get_user_by_id) puts
 * the user with id value into target, a JSONObject; kind 1 (tg_get_last_contacts) adds the first
 * value private chats to target, a JSONArray. Both end with ContactsCallback kind 2 on result.
 */
public final class TaskRunnable implements Runnable, Callback, Client.ResultHandler {
    public final GnomMessageProvider provider;
    public final StringBuilder track;
    public final int value;
    public final Object target;
    public final int kind;
    public final ContactsCallback callback;

    public TaskRunnable(GnomMessageProvider provider, StringBuilder track, int value, String[] result, Object target, int kind) {
        this.provider = provider;
        this.track = track;
        this.value = value;
        this.target = target;
        this.kind = kind;
        this.callback = new ContactsCallback(2, result);
    }

    @Override
    public void run() {
        TelegramManager.startClient(provider.getContext(), track, null, this, callback);
    }

    @Override
    public void call() {
        if (kind == 0) {
            TelegramManager.client.send(new TdApi.GetUser(value), this);
        } else {
            TelegramManager.getContacts(value, callback, new TdDispatcher(1, (JSONArray) target));
        }
    }

    /** The user that kind 0 asked for. */
    @Override
    public void onResult(TdApi.Object object) {
        if (!(object instanceof TdApi.User)) {
            callback.onComplete(object.toString());
            return;
        }
        TdApi.User user = (TdApi.User) object;
        try {
            ((JSONObject) target).put("id", user.id).put("n", (user.firstName + " " + user.lastName).trim());
        } catch (Exception ignored) {
        }
        callback.onComplete(null);
    }
}
