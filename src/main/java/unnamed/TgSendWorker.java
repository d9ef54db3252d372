package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * tg_send: once the client is ready, sends the text and files by user id, else by username (falling
 * back to the phone when that fails), else to the contact that the phone imports. The result goes
 * through a ContactSendHandler of mode 1, which stores the last send, to a TelegramCallback of mode
 * 1, which fills result and callResult and wakes the provider.
 */
public final class TgSendWorker implements Runnable, Callback, Client.ResultHandler {
    public final StringBuilder track;
    public final Context context;
    public final String userId;
    public final String username;
    public final String text;
    public final String phone;
    public final ArrayList<Uri> files;
    public final String[] result;
    public final ContactSendHandler done;

    public TgSendWorker(StringBuilder track, Context context, String userId, String username, String text, String phone, ArrayList<Uri> files, String[] result, Bundle callResult) {
        this.track = track;
        this.context = context;
        this.userId = userId;
        this.username = username;
        this.text = text;
        this.phone = phone;
        this.files = files;
        this.result = result;
        this.done = new ContactSendHandler(track, context, text, new TelegramCallback(result, callResult, track, 1), 1);
    }

    @Override
    public void run() {
        TelegramManager.startClient(context, track, null, this, new ContactsCallback(2, result));
    }

    @Override
    public void call() {
        long id = TextUtils.isEmpty(userId) ? 0L : Long.parseLong(userId);
        if (id != 0L) {
            TelegramManager.startPrivateChat(id, track, new ChatCreatedHandler(done, track, text, files, id));
        } else if (!TextUtils.isEmpty(username)) {
            TelegramManager.client.send(new TdApi.SearchPublicChat(username), this);
        } else {
            TelegramManager.sendMessage(phone, text, files, track, done);
        }
    }

    /** The chat that the username names. */
    @Override
    public void onResult(TdApi.Object object) {
        UsernameSendHandler handler = new UsernameSendHandler(track, done, phone, text, files);
        if (object instanceof TdApi.Chat) {
            TelegramManager.sendTextMessage(((TdApi.Chat) object).id, text, files, handler);
        } else {
            handler.onResult(object);
        }
    }
}
