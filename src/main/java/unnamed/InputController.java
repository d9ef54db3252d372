package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hands key events to a view.
 */
public final class InputController {
    public final View view;

    public InputController(View view) {
        this.view = view;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return view.dispatchKeyEvent(event);
    }
}
