package unnamed;

/**
 * Told when a chat row of the SMS list is clicked.
 */
public interface Listener {
    void onChatClick(ChatEntry chat);
}
