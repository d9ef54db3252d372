package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    /**
     * Requires API 29, where this Builder constructor exists. The builder starts from the given
     * insets' values.
     */
    public static WindowInsets.Builder createInsetsBuilder(
            WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }
}
