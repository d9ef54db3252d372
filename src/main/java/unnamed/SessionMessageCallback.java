package unnamed;

import android.os.Handler;
import android.os.Message;

public final class SessionMessageCallback
implements Handler.Callback {
    public final WindowStateManager manager;

    public SessionMessageCallback(WindowStateManager windowStateManager) {
        this.manager = windowStateManager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what 0 is handled; returning false lets the Handler process other messages itself.
        if (message.what != 0) {
            return false;
        }
        WindowStateManager windowStateManager = this.manager;
        TimeoutMessage timeoutMessage = (TimeoutMessage)message.obj;
        synchronized (windowStateManager.lock) {
            // Compared by identity, so a stale timeout that is neither pending nor tracked is
            // consumed without effect.
            if (windowStateManager.pending == timeoutMessage || windowStateManager.tracked == timeoutMessage) {
                windowStateManager.removeOverlay(timeoutMessage, 2);
            }
            return true;
        }
    }
}
