package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

/**
 * A text field that offers all its adapter's items in a drop-down list and takes the picked one
 * as its text.
 */
public class DropdownSpinner extends AutoCompleteTextView {
    public final ListPopup popup;

    public DropdownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopup(context, null, android.R.attr.listPopupWindowStyle);
        popup.modal = true;
        popup.anchorView = this;
        popup.itemClickListener = new PopupItemClickListener(2, this);
    }

    /** Puts item's text in the field without filtering on it. */
    public static void applySelection(DropdownSpinner spinner, Object item) {
        spinner.setText(spinner.convertSelectionToString(item), false);
    }

    @Override
    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        popup.adapter = adapter;
    }

    @Override
    public void showDropDown() {
        popup.show();
    }
}
