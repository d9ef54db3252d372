package unnamed;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;

/**
 * A spinner whose choices drop down in its own DropDownPresenter.
 */
public class SpinnerView extends Spinner {
    public final DropDownPresenter popup;

    public SpinnerView(Context context) {
        super(context, MODE_DROPDOWN);
        this.popup = new DropDownPresenter(this);
    }

    public DropDownPresenter getInternalPopup() {
        return popup;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        // The spinner's adapters (ArrayAdapter, CursorAdapter) are list adapters too.
        popup.adapter = (ListAdapter) adapter;
    }

    @Override
    public boolean performClick() {
        if (!popup.isShowing()) {
            popup.show(getTextDirection(), getTextAlignment());
        }
        return true;
    }
}
