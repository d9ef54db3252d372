package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Added to the schedule form's contact and message fields beside their FormBinders, which write
 * the text into the message; it changes nothing itself.
 */
public final class TextChangedWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
