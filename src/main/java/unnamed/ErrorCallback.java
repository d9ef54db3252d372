package unnamed;

/**
 * Takes one value: an answer that the user typed into a login prompt, or the error that stopped
 * TelegramManager.startClient.
 */
public interface ErrorCallback {
    void onResult(Object value);
}
