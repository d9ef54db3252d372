package unnamed;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Takes the answer to a login step. An error, such as a refused phone number, shows the current
 * state's prompt again.
 */
public final class TdResultHandler implements Client.ResultHandler {
    @Override
    public void onResult(TdApi.Object object) {
        if (object instanceof TdApi.Error) {
            System.err.println("Receive an error:" + TelegramManager.lineSeparator + object);
            TelegramManager.onAuthorizationState(null);
        }
    }
}
