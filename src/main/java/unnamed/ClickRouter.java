package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Kind 3: the time button opens the time picker kept in its holder's extra.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((Dialog) ((TimeFieldHolder) target).extra).show();
    }
}
