package unnamed;

import org.drinkless.tdlib.Client;

/**
 * Logs what a handler of the TDLib client's updates or results throws.
 */
public final class TdExceptionHandler implements Client.ExceptionHandler {
    @Override
    public void onException(Throwable e) {
        AppUtils.logError(TelegramManager.appContext, "TdHandlerError", e);
    }
}
