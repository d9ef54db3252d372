package unnamed;

import android.view.KeyEvent;

/**
 * Takes key events; returns whether the event was consumed.
 */
public interface KeyEventCallback {
    boolean onKeyEvent(KeyEvent event);
}
