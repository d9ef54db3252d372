package unnamed;

import android.graphics.Typeface;

/**
 * The font state of a TextView: its text style, and the typeface of a font request while one is
 * pending.
 */
public final class TextFontHelper {
    public boolean asyncFontPending;
    public Typeface fontTypeface;
    public int style;
}
