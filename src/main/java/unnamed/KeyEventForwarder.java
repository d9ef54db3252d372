package unnamed;

import android.view.KeyEvent;

/**
 * Hands each key event to the controller. The return value says whether it was consumed.
 */
public final class KeyEventForwarder implements KeyEventCallback {
    public final InputController keyHandler;

    public KeyEventForwarder(InputController keyHandler) {
        this.keyHandler = keyHandler;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return this.keyHandler.dispatchKeyEvent(event);
    }
}
