package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * A shape drawable that keeps its elevation in its state.
 */
public class ElevationDrawable extends GradientDrawable {
    public final State drawableState = new State();

    public void setElevation(float elevation) {
        if (drawableState.elevation != elevation) {
            drawableState.elevation = elevation;
            invalidateSelf();
        }
    }

    /** The values the drawable draws with. */
    public static final class State {
        public float elevation;
    }
}
