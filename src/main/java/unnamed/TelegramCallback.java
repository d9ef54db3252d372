package unnamed;

import android.os.Bundle;

import androidx.preference.Preference;

import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;
import org.json.JSONObject;

/**
 * Dispatches on mode. accept handles 0, 1 and any other value (mode 3 comes from the SendAction
 * constructor); onResult handles 2, 4 and any other value.
 */
public final class TelegramCallback implements ObjectPairCallback, Client.ResultHandler {
    public final int mode;
    public final Object target;
    public final Object buffer;
    public final Object extra;

    public TelegramCallback(Object target, Object buffer, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.buffer = buffer;
        this.extra = extra;
    }

    /**
     * Fixes mode at 3, so accept takes its default branch with the SendAction in buffer.
     */
    public TelegramCallback(SendAction sendAction, String[] results, String[] ids) {
        this.mode = 3;
        this.buffer = sendAction;
        this.target = results;
        this.extra = ids;
    }

    @Override // unnamed.ObjectPairCallback
    public void accept(Object first, Object second) {
        switch (mode) {
            case 0:
                String[] lookupResult = (String[]) this.target;
                JSONObject userInfo = (JSONObject) this.buffer;
                boolean[] exists = (boolean[]) this.extra;
                Long userId = (Long) first;
                String name = (String) second;
                // Results are written while holding the lookupResult monitor, then notify wakes the
                // thread waiting on that same array; writes made outside the block could be missed
                // by the waiter.
                synchronized (lookupResult) {
                    // A failed JSON put is ignored so the waiter is still woken.
                    try {
                        userInfo.put("id", userId);
                        userInfo.put("n", name);
                    } catch (Exception unused) {
                    }
                    // A zero id counts as no match.
                    exists[0] = userId.longValue() != 0;
                    lookupResult[0] = name;
                    lookupResult.notify();
                }
                break;
            case 1:
                String[] sendResult = (String[]) this.target;
                Bundle bundle = (Bundle) this.buffer;
                StringBuilder sb = (StringBuilder) this.extra;
                String error = (String) first;
                Long sentUserId = (Long) second;
                synchronized (sendResult) {
                    sendResult[0] = error;
                    // String concatenation turns a null id into the text "null".
                    bundle.putString("tgUserId", "" + sentUserId);
                    sb.append("SendFinished:" + sendResult[0]).append("\n");
                    sendResult.notify();
                }
                break;
            default:
                SendAction sendAction = (SendAction) this.buffer;
                String[] results = (String[]) this.target;
                String[] ids = (String[]) this.extra;
                String sendError = (String) first;
                Long toUserId = (Long) second;
                sendAction.getClass();
                synchronized (results) {
                    results[0] = sendError;
                    // The same "null" rule applies to a null id here.
                    ids[0] = "" + toUserId;
                    ((StringBuilder) sendAction.log).append("SendFinished:" + results[0]).append("\n");
                    results.notify();
                }
                break;
        }
    }

    @Override // org.drinkless.tdlib.Client.ResultHandler
    public void onResult(TdApi.Object object) {
        ContactsCallback contactsCallback;
        switch (mode) {
            case 2:
                MainSettingsActivity.SettingsFragment settingsFragment = (MainSettingsActivity.SettingsFragment) this.target;
                settingsFragment.getClass();
                // Any other result is ignored, leaving the preference and the "telegram_start"
                // flag unchanged.
                if (object.getConstructor() == TdApi.Ok.CONSTRUCTOR) {
                    // The preference update is posted to the UI thread because this handler is
                    // called on the client's thread.
                    settingsFragment.getHostActivity().runOnUiThread(new FocusRequestRunnable(9, (Preference) this.buffer));
                    PreferenceUtils.putBoolean((MainSettingsActivity) this.extra, "telegram_start", false);
                    break;
                }
                break;
            case 4:
                // This constructor check guards the cast to ImportedContacts; any other result is
                // reported as its text.
                if (object.getConstructor() != TdApi.ImportedContacts.CONSTRUCTOR) {
                    ((ContactsCallback) this.target).onComplete(object.toString());
                    break;
                } else {
                    long[] userIds = ((TdApi.ImportedContacts) object).userIds;
                    // Null or empty ids and a zero id all give "phone not registered"; more than
                    // one id gives "SeveralUsers".
                    if (userIds == null || userIds.length == 0) {
                        ((ContactsCallback) this.target).onComplete("phone not registered");
                        break;
                    } else if (userIds.length > 1) {
                        ((ContactsCallback) this.target).onComplete("SeveralUsers");
                        break;
                    } else {
                        long userId = userIds[0];
                        if (userId == 0) {
                            ((ContactsCallback) this.target).onComplete("phone not registered");
                            break;
                        } else {
                            // Exactly one non-zero id: open a private chat with it and hand off to
                            // ChatResultHandler.
                            TelegramManager.startPrivateChat(userId, (StringBuilder) this.buffer, new ChatResultHandler((ContactsCallback) this.target, (TdDispatcher) this.extra));
                            break;
                        }
                    }
                }
            default:
                int constructor = object.getConstructor();
                contactsCallback = (ContactsCallback) this.extra;
                // This constructor check guards the cast to Messages; any other result ends the
                // call with its text.
                if (constructor == TdApi.Messages.CONSTRUCTOR) {
                    TdApi.Messages messages = (TdApi.Messages) object;
                    TdApi.Message[] received = messages.messages;
                    int length = received.length;
                    int i = 0;
                    TdDispatcher dispatcher;
                    while (true) {
                        dispatcher = (TdDispatcher) this.target;
                        if (i >= length) {
                            break;
                        }
                        dispatcher.onMessage(received[i]);
                        i++;
                    }
                    // A one-message reply starts a second fetch of up to 40 messages from that
                    // message id, not limited to local data.
                    if (received.length == 1) {
                        long chatId = ((TdApi.Chat) this.buffer).id;
                        long fromMessageId = received[0].id;
                        ChatResultHandler chatResultHandler = new ChatResultHandler(dispatcher, contactsCallback);
                        Client client = TelegramManager.client;
                        client.send(new TdApi.GetChatHistory(chatId, fromMessageId, 0, 40, false), chatResultHandler);
                        break;
                    }
                    // A null result means finished without error; an empty reply also ends here.
                    contactsCallback.onComplete(null);
                    break;
                }
                contactsCallback.onComplete(object.toString());
                break;
        }
    }
}
