package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view that owns a PopupSavedState; its class loader reads the saved child state.
 */
public class StateOwnerView extends FrameLayout {
    public StateOwnerView(Context context) {
        super(context);
    }
}
