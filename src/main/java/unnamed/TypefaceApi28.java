package unnamed;

import android.graphics.Typeface;

/**
 * Typeface calls of API 28.
 */
public final class TypefaceApi28 {
    /** family at the given weight (1 to 1000), italic or not. */
    public static Typeface create(Typeface family, int weight, boolean italic) {
        return Typeface.create(family, weight, italic);
    }
}
