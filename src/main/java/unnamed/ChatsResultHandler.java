package unnamed;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Takes the answer to GetChats, whose chats arrive as updates, and lists the first limit chats
 * again. "Not Found" means that every chat is loaded; another error ends the listing.
 */
public final class ChatsResultHandler implements Client.ResultHandler {
    public final int limit;
    public final ContactsCallback callback;
    public final TdDispatcher dispatcher;

    public ChatsResultHandler(int limit, ContactsCallback callback, TdDispatcher dispatcher) {
        this.limit = limit;
        this.callback = callback;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(TdApi.Object object) {
        if (object instanceof TdApi.Error) {
            if (((TdApi.Error) object).code != 404) {
                callback.onComplete(object.toString());
                return;
            }
            TelegramManager.allChatsLoaded = true;
        }
        TelegramManager.getContacts(limit, callback, dispatcher);
    }
}
