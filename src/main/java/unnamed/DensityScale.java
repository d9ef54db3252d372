package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityScale extends DensityBase {
    @Override
    public final float getScale(DisplayMetrics displayMetrics) {
        // Example: densityDpi 160 gives 0.625.
        return 100.0f / displayMetrics.densityDpi;
    }

    public DensityScale(Context context) {
        super(context);
    }
}
