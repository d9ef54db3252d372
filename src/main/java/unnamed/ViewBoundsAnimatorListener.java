package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * Holds the bounds holder but overrides no callback, so every animator event is a no-op here.
 */
public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {

    private ViewBoundsHolder mViewBounds;

    public ViewBoundsAnimatorListener(ViewBoundsHolder viewBounds) {
        mViewBounds = viewBounds;
    }
}
