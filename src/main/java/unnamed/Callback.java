package unnamed;

/**
 * A step that runs once the Telegram client is authorized (TelegramManager.authCallback).
 */
public interface Callback {
    void call();
}
