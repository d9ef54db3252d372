package unnamed;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class LogResultHandler
implements Client.ResultHandler {
    @Override
    public final void onResult(TdApi.Object object) {
        // The result is only turned into text and dropped; nothing is stored or returned.
        object.toString();
    }
}
