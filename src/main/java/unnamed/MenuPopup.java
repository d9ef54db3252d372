package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a popup. With hijackFocus it acts as focused even while its window is not, so that
 * its selection shows.
 */
public class MenuPopup extends ListView {
    public final boolean hijackFocus;

    public MenuPopup(Context context, boolean hijackFocus) {
        super(context, null, android.R.attr.dropDownListViewStyle);
        this.hijackFocus = hijackFocus;
    }

    @Override
    public boolean hasWindowFocus() {
        return hijackFocus || super.hasWindowFocus();
    }

    @Override
    public boolean isFocused() {
        return hijackFocus || super.isFocused();
    }

    @Override
    public boolean hasFocus() {
        return hijackFocus || super.hasFocus();
    }
}
