package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class SurroundingTextHelper {
    /**
     * The whole text is given as surrounding text with the initial offset 0.
     */
    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
