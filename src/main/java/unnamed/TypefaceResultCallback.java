package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Receives an asynchronously loaded typeface and applies it to the referenced view only while the
 * helper still has a pending font request.
 */
public final class TypefaceResultCallback extends ArcInterpolatorBase {
    public final TextFontHelper pending;
    public final int fontWeight;
    public final int fontFlags;
    public final WeakReference viewRef;

    public TypefaceResultCallback(TextFontHelper pending, int fontWeight, int fontFlags, WeakReference viewRef) {
        this.pending = pending;
        this.fontWeight = fontWeight;
        this.fontFlags = fontFlags;
        this.viewRef = viewRef;
    }

    @Override // unnamed.ArcInterpolatorBase
    public final void onFontRetrievalFailed(int reason) {
    }

    @Override // unnamed.ArcInterpolatorBase
    public final void onFontRetrieved(Typeface typeface) {
        Typeface weighted = typeface;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int weight = this.fontWeight;
            // A weight of -1 keeps the loaded typeface as it is; on API levels below 28 the weight
            // is never applied.
            if (weight != -1) {
                weighted = Typeface.create(typeface, weight, (this.fontFlags & Typeface.ITALIC) != 0);
            }
        }
        TextFontHelper pending = this.pending;
        // When no request is pending, the result is dropped and neither the helper nor the view
        // changes.
        if (pending.asyncFontPending) {
            pending.fontTypeface = weighted;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view gets the typeface through post(), so it is applied later on the
                // view's message queue. A detached view is updated directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new ApplyTypefaceRunnable(textView, weighted, pending.style));
                } else {
                    textView.setTypeface(weighted, pending.style);
                }
            }
        }
    }
}
