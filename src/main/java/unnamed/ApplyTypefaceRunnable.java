package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Sets a typeface and style on a TextView when run.
 */
public final class ApplyTypefaceRunnable implements Runnable {
    public final TextView textView;
    public final Typeface typeface;
    public final int style;

    public ApplyTypefaceRunnable(TextView textView, Typeface typeface, int style) {
        this.textView = textView;
        this.typeface = typeface;
        this.style = style;
    }

    @Override
    public void run() {
        textView.setTypeface(typeface, style);
    }
}
