package unnamed;

/**
 * One chat in the SMS list: its name, last message and time, and the colour drawn for it.
 */
public final class ChatEntry {
    public String uniqueKey;
    public String displayName;
    public String lastMessageText;
    public long lastMessageTime;
    /** "0" marks the chat unread. */
    public String readState;
    /** Set by the adapter to the chat's colour. */
    public int color;
}
