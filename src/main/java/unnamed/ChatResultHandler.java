package unnamed;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Reads a chat's history for tg_get_messages. Given the chat that a lookup opened, it asks for its
 * last messages (TelegramCallback takes them); given a page of messages, it hands them to the
 * dispatcher and ends. Anything else ends with its text.
 */
public final class ChatResultHandler implements Client.ResultHandler {
    public final ContactsCallback callback;
    public final TdDispatcher dispatcher;

    public ChatResultHandler(ContactsCallback callback, TdDispatcher dispatcher) {
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    public ChatResultHandler(TdDispatcher dispatcher, ContactsCallback callback) {
        this(callback, dispatcher);
    }

    @Override
    public void onResult(TdApi.Object object) {
        if (object instanceof TdApi.Chat) {
            TdApi.Chat chat = (TdApi.Chat) object;
            TelegramManager.client.send(new TdApi.GetChatHistory(chat.id, 0L, 0, 40, false), new TelegramCallback(dispatcher, chat, callback, 5));
        } else if (object instanceof TdApi.Messages) {
            for (TdApi.Message message : ((TdApi.Messages) object).messages) {
                dispatcher.onMessage(message);
            }
            callback.onComplete(null);
        } else {
            callback.onComplete(object.toString());
        }
    }
}
