package unnamed;

import android.os.Bundle;

import androidx.preference.Preference;

import guru.gnom.gnom_sms.GnomMessageProvider;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import java.util.concurrent.locks.ReentrantLock;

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
    public TelegramCallback(SendAction sendAction, String[] strArr, String[] strArr2) {
        this.mode = 3;
        this.buffer = sendAction;
        this.target = strArr;
        this.extra = strArr2;
    }

    @Override // unnamed.ObjectPairCallback
    public void accept(Object first, Object second) {
        switch (mode) {
            case 0:
                String[] strArr = (String[]) this.target;
                JSONObject jSONObject = (JSONObject) this.buffer;
                boolean[] zArr = (boolean[]) this.extra;
                Long l = (Long) first;
                String str = (String) second;
                ReentrantLock reentrantLock = GnomMessageProvider.lock;
                // Results are written while holding the strArr monitor, then notify wakes the
                // thread waiting on that same array; writes made outside the block could be missed
                // by the waiter.
                synchronized (strArr) {
                    // A failed JSON put is ignored so the waiter is still woken.
                    try {
                        jSONObject.put("id", l);
                        jSONObject.put("n", str);
                    } catch (Exception unused) {
                    }
                    // A zero id counts as no match.
                    zArr[0] = l.longValue() != 0;
                    strArr[0] = str;
                    strArr.notify();
                }
                break;
            case 1:
                String[] strArr2 = (String[]) this.target;
                Bundle bundle = (Bundle) this.buffer;
                StringBuilder sb = (StringBuilder) this.extra;
                String str2 = (String) first;
                Long l2 = (Long) second;
                ReentrantLock reentrantLock2 = GnomMessageProvider.lock;
                synchronized (strArr2) {
                    strArr2[0] = str2;
                    // String concatenation turns a null id into the text "null".
                    bundle.putString("tgUserId", "" + l2);
                    sb.append("SendFinished:" + strArr2[0]).append("\n");
                    strArr2.notify();
                }
                break;
            default:
                SendAction sendAction = (SendAction) this.buffer;
                String[] strArr3 = (String[]) this.target;
                String[] strArr4 = (String[]) this.extra;
                String str3 = (String) first;
                Long l3 = (Long) second;
                sendAction.getClass();
                synchronized (strArr3) {
                    strArr3[0] = str3;
                    // The same "null" rule applies to a null id here.
                    strArr4[0] = "" + l3;
                    ((StringBuilder) sendAction.log).append("SendFinished:" + strArr3[0]).append("\n");
                    strArr3.notify();
                }
                String str4 = strArr3[0];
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
                if (object.getConstructor() == -722616727) {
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
                if (object.getConstructor() != 2068432290) {
                    ((ContactsCallback) this.target).onComplete(object.toString());
                    break;
                } else {
                    long[] jArr = ((TdApi.ImportedContacts) object).userIds;
                    // Null or empty ids and a zero id all give "phone not registered"; more than
                    // one id gives "SeveralUsers".
                    if (jArr == null || jArr.length == 0) {
                        ((ContactsCallback) this.target).onComplete("phone not registered");
                        break;
                    } else if (jArr.length > 1) {
                        ((ContactsCallback) this.target).onComplete("SeveralUsers");
                        break;
                    } else {
                        long j = jArr[0];
                        if (j == 0) {
                            ((ContactsCallback) this.target).onComplete("phone not registered");
                            break;
                        } else {
                            // Exactly one non-zero id: open a private chat with it and hand off to
                            // ChatResultHandler.
                            TelegramManager.startPrivateChat(j, (StringBuilder) this.buffer, new ChatResultHandler((ContactsCallback) this.target, (TdDispatcher) this.extra));
                            break;
                        }
                    }
                }
            default:
                int constructor = object.getConstructor();
                contactsCallback = (ContactsCallback) this.extra;
                // This constructor check guards the cast to Messages; any other result ends the
                // call with its text.
                if (constructor == -16498159) {
                    TdApi.Messages messages = (TdApi.Messages) object;
                    TdApi.Message[] messageArr = messages.messages;
                    int length = messageArr.length;
                    int i = 0;
                    TdDispatcher dispatcher;
                    while (true) {
                        dispatcher = (TdDispatcher) this.target;
                        if (i >= length) {
                            break;
                        }
                        dispatcher.onMessage(messageArr[i]);
                        i++;
                    }
                    TdApi.Message[] messageArr2 = messages.messages;
                    // A one-message reply starts a second fetch of up to 40 messages from that
                    // message id, not limited to local data.
                    if (messageArr2.length == 1) {
                        long j2 = ((TdApi.Chat) this.buffer).id;
                        long j3 = messageArr2[0].id;
                        ChatResultHandler chatResultHandler = new ChatResultHandler(dispatcher, contactsCallback);
                        Client client = TelegramManager.client;
                        client.send(new TdApi.GetChatHistory(j2, j3, 0, 40, false), chatResultHandler);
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
