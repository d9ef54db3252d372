package unnamed;

import guru.gnom.gnom_sms.GnomMessageProvider;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;
import org.json.JSONObject;

/**
 * tg_get_user_by_phone: imports the phone as a contact, reads the user it finds and hands id and
 * name to a TelegramCallback of mode 0, which fills userInfo and wakes the provider. No user gives
 * id 0 and "phone not registered".
 */
public final class PhoneLookupTask implements Runnable, Callback, Client.ResultHandler {
    public final GnomMessageProvider provider;
    public final StringBuilder track;
    public final String phone;
    public final String[] result;
    public final TelegramCallback callback;

    public PhoneLookupTask(GnomMessageProvider provider, StringBuilder track, String phone, String[] result, JSONObject userInfo, boolean[] exists) {
        this.provider = provider;
        this.track = track;
        this.phone = phone;
        this.result = result;
        this.callback = new TelegramCallback(result, userInfo, exists, 0);
    }

    @Override
    public void run() {
        TelegramManager.startClient(provider.getContext(), track, null, this, new ContactsCallback(2, result));
    }

    @Override
    public void call() {
        TelegramManager.importContact(phone, track, this);
    }

    @Override
    public void onResult(TdApi.Object object) {
        if (object instanceof TdApi.ImportedContacts) {
            long[] ids = ((TdApi.ImportedContacts) object).userIds;
            if (ids.length == 0 || ids[0] == 0) {
                callback.accept(0L, "phone not registered");
            } else {
                TelegramManager.client.send(new TdApi.GetUser(ids[0]), this);
            }
        } else if (object instanceof TdApi.User) {
            TdApi.User user = (TdApi.User) object;
            callback.accept(user.id, (user.firstName + " " + user.lastName).trim());
        } else {
            callback.accept(0L, object.toString());
        }
    }
}
