package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A RecyclerView smooth scroller whose time per pixel comes from getScale.
 */
public abstract class DensityBase extends LinearSmoothScroller {
    public DensityBase(Context context) {
        super(context);
    }

    /** Milliseconds to scroll one pixel on a screen with these metrics. */
    public abstract float getScale(DisplayMetrics displayMetrics);

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return getScale(displayMetrics);
    }
}
