package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Handles several callbacks; what each field holds depends on which constructor set mode. Mode 1
 * forwards send results, mode 2 wakes a waiting thread, mode 0 starts a contact import.
 */
public final class ContactSendHandler implements Callback, ObjectPairCallback, Client.ResultHandler {

    public final int mode;
    public final Object args;
    public final Object state;
    public final Serializable phones;
    public final Object sink;

    public ContactSendHandler(final StringBuilder state, final Object args,
                              final String phones, final Object sink,
                              final int mode) {
        this.mode = mode;
        this.state = state;
        this.args = args;
        this.phones = phones;
        this.sink = sink;
    }

    @Override
    public void call() {
        // Only the first phone in args is imported.
        String phone = ((String[])this.args)[0];
        String[] results = (String[])this.phones;
        ContactsCallback contactsCallback = new ContactsCallback(2, results);
        ArrayList messages = (ArrayList)this.sink;
        TdDispatcher tdDispatcher = new TdDispatcher(0, messages);
        StringBuilder log = (StringBuilder)this.state;
        TelegramCallback telegramCallback = new TelegramCallback(contactsCallback, log, tdDispatcher, 4);
        TelegramManager.importContact(phone, log, telegramCallback);
    }

    public ContactSendHandler(final SendAction sendAction, final Thread sink,
                              final String[] args, final String[] phones) {
        this.mode = 2;
        this.state = sendAction;
        this.sink = sink;
        this.args = args;
        this.phones = phones;
    }

    public ContactSendHandler(final String[] args, final StringBuilder state,
                              final String[] phones, final ArrayList sink) {
        this.mode = 0;
        this.args = args;
        this.state = state;
        this.phones = phones;
        this.sink = sink;
    }

    @Override
    public void onResult(TdApi.Object object) {
        int constructor = object.getConstructor();
        // A zero user id is reported whenever no private chat is started.
        Long noUserId = 0L;
        ContactSendHandler next = (ContactSendHandler)this.args;
        // constructor id of TdApi.ImportedContacts
        if (constructor == TdApi.ImportedContacts.CONSTRUCTOR) {
            TdApi.ImportedContacts contacts = (TdApi.ImportedContacts)object;
            String message = "doGetContact done, " + object;
            StringBuilder stringBuilder = (StringBuilder)this.state;
            stringBuilder.append(message);
            stringBuilder.append("\n");
            long[] userIds = contacts.userIds;
            // An empty id list or a zero first id is reported as "phone not registered".
            if (userIds != null && userIds.length != 0) {
                long userId = userIds[0];
                if (userId != 0L) {
                    // More than one user for a phone is reported as "SeveralUsers" rather than
                    // picking one.
                    if (userIds.length > 1) {
                        next.accept("SeveralUsers", noUserId);
                        return;
                    }
                    stringBuilder.append("Got UserId:" + userId);
                    stringBuilder.append("\n");
                    stringBuilder.append("SendMessageById:");
                    stringBuilder.append(userId);
                    stringBuilder.append("\n");
                    TelegramManager.startPrivateChat(userId, stringBuilder, new ChatCreatedHandler(next, stringBuilder, (String)this.phones, (List)this.sink, userId));
                    return;
                }
            }
            next.accept("phone not registered", noUserId);
        } else {
            next.accept(object.toString(), noUserId);
        }
    }

    @Override
    public void accept(final Object text, final Object value) {
        switch (this.mode) {
            // Every mode but 1 lands here. Results are written under the thread's monitor before
            // notify, so the woken thread sees both; an id of 42 is stored as "42".
            default: {
                AutoAction autoAction = (SendAction)this.state;
                Thread thread = (Thread)this.sink;
                String[] results = (String[])this.args;
                String[] ids = (String[])this.phones;
                String result = (String)text;
                Long id = (Long)value;
                synchronized (thread) {
                    results[0] = result;
                    ids[0] = "" + id;
                    ((StringBuilder)autoAction.log).append("SendFinished:" + results[0]).append("\n");
                    thread.notify();
                    return;
                }
            }
            case 1:
        }
        String result = (String)text;
        Long id = (Long)value;
        // Only an empty result saves the last message id and the send time; the result is
        // forwarded either way.
        boolean empty = TextUtils.isEmpty(result);
        StringBuilder stringBuilder = (StringBuilder)this.state;
        if (empty) {
            stringBuilder.append("MsgTgSaveLastMsg");
            stringBuilder.append("\n");
            Context context = (Context)this.args;
            PreferenceUtils.putString(context, "LAST_MESSAGE_ID", (String)this.phones);
            PreferenceUtils.putLong(context, "LAST_SEND_TIME", System.currentTimeMillis());
        }
        stringBuilder.append("MsgTgSendResultOk:" + result).append("\n");
        ((ObjectPairCallback)this.sink).accept(result, id);
    }
}
