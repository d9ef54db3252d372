package unnamed;

import android.view.View;

/**
 * The view whose bounds an animation changes.
 */
public final class ViewBoundsHolder {
    public final View view;

    public ViewBoundsHolder(View view) {
        this.view = view;
    }
}
