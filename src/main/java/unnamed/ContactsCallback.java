package unnamed;

/**
 * Ends a Telegram task of the provider: stores the error, null when all went well, in results[0]
 * and wakes the thread waiting on results. Kind 2 is the only kind.
 */
public final class ContactsCallback implements ErrorCallback {
    public final String[] results;

    public ContactsCallback(int kind, String[] results) {
        this.results = results;
    }

    public void onComplete(String error) {
        synchronized (results) {
            results[0] = error;
            results.notify();
        }
    }

    /** The error that stopped TelegramManager.startClient. */
    @Override
    public void onResult(Object error) {
        onComplete(String.valueOf(error));
    }
}
