package unnamed;

import org.drinkless.tdlib.TdApi;

/**
 * A chat's place in TelegramManager.chatList: the highest order first, then the highest chat id.
 */
public final class ChatPositionKey implements Comparable<ChatPositionKey> {
    public final long chatId;
    public final TdApi.ChatPosition position;

    public ChatPositionKey(long chatId, TdApi.ChatPosition position) {
        this.chatId = chatId;
        this.position = position;
    }

    @Override
    public int compareTo(ChatPositionKey other) {
        int byOrder = Long.compare(other.position.order, position.order);
        return byOrder != 0 ? byOrder : Long.compare(other.chatId, chatId);
    }
}
