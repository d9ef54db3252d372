// Stand-in (stubs/): TDLib's Java client; TDLib is not served by any registry here.
package org.drinkless.tdlib;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for TDLib's Java client. Requests go to the in-memory TelegramServer on one thread that
 * all clients share, as TDLib's receiver thread is; results and updates reach the handlers on that
 * thread, and what a handler throws goes to the matching exception handler.
 */
public final class Client {
    public interface ResultHandler {
        void onResult(TdApi.Object object);
    }

    public interface ExceptionHandler {
        void onException(Throwable e);
    }

    private static final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "TDLib");
        t.setDaemon(true);
        return t;
    });

    private final ResultHandler updateHandler;
    private final ExceptionHandler updateExceptionHandler;
    private final ExceptionHandler defaultExceptionHandler;
    /** What the server knows of this client: its login state and the chats it has announced. */
    TdApi.AuthorizationState state;
    String databaseDirectory;
    String phone;
    final Set<Long> knownChats = new HashSet<>();
    boolean closed;

    private Client(ResultHandler updateHandler, ExceptionHandler updateExceptionHandler, ExceptionHandler defaultExceptionHandler) {
        this.updateHandler = updateHandler;
        this.updateExceptionHandler = updateExceptionHandler;
        this.defaultExceptionHandler = defaultExceptionHandler;
    }

    public static Client create(ResultHandler updateHandler, ExceptionHandler updateExceptionHandler, ExceptionHandler defaultExceptionHandler) {
        Client client = new Client(updateHandler, updateExceptionHandler, defaultExceptionHandler);
        thread.execute(() -> TelegramServer.setState(client, new TdApi.AuthorizationStateWaitTdlibParameters()));
        return client;
    }

    public void send(TdApi.Function query, ResultHandler resultHandler) {
        thread.execute(() -> {
            TdApi.Object result = TelegramServer.handle(this, query);
            if (resultHandler != null) {
                deliver(resultHandler, result, defaultExceptionHandler);
            }
        });
    }

    /** Only the log level can be set synchronously; the stand-in keeps no log. */
    public static TdApi.Object execute(TdApi.Function query) {
        return query instanceof TdApi.SetLogVerbosityLevel ? new TdApi.Ok() : new TdApi.Error(400, "The method can't be executed synchronously");
    }

    void update(TdApi.Object update) {
        deliver(updateHandler, update, updateExceptionHandler);
    }

    private static void deliver(ResultHandler handler, TdApi.Object object, ExceptionHandler exceptionHandler) {
        try {
            handler.onResult(object);
        } catch (Throwable e) {
            if (exceptionHandler != null) {
                exceptionHandler.onException(e);
            }
        }
    }
}
