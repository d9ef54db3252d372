package unnamed;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Takes the TDLib client's updates: authorization states go to TelegramManager.onAuthorizationState,
 * new chats and their last messages fill TelegramManager.chats and chatList.
 */
public final class ClientUpdateListener implements Client.ResultHandler {
    @Override
    public void onResult(TdApi.Object object) {
        if (object instanceof TdApi.UpdateAuthorizationState) {
            TelegramManager.onAuthorizationState(((TdApi.UpdateAuthorizationState) object).authorizationState);
        } else if (object instanceof TdApi.UpdateNewChat) {
            TdApi.Chat chat = ((TdApi.UpdateNewChat) object).chat;
            TdApi.ChatPosition[] positions = chat.positions;
            chat.positions = new TdApi.ChatPosition[0];
            // A chat known from an earlier client leaves the list before the new one enters it.
            TdApi.Chat old = TelegramManager.chats.put(chat.id, chat);
            if (old != null) {
                TelegramManager.setChatPositions(old, new TdApi.ChatPosition[0]);
            }
            TelegramManager.setChatPositions(chat, positions);
        } else if (object instanceof TdApi.UpdateChatLastMessage) {
            TdApi.UpdateChatLastMessage update = (TdApi.UpdateChatLastMessage) object;
            TdApi.Chat chat = TelegramManager.chats.get(update.chatId);
            chat.lastMessage = update.lastMessage;
            TelegramManager.setChatPositions(chat, update.positions);
        }
    }
}
