package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import guru.gnom.gnom_sms.R;

import java.util.HashMap;

/**
 * One listener shared by several popups; type picks the owner's kind: 0 drop-down presenter, 1
 * contact picker, 2 dropdown spinner, any other value a SearchView.
 */
public final class PopupItemClickListener
implements AdapterView.OnItemClickListener {
    public final int type;
    public final Object owner;

    public PopupItemClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.type) {
            default: {
                ((SearchView)this.owner).submitSuggestion(position);
                return;
            }
            case 2: {
                DropdownSpinner dropdownSpinner = (DropdownSpinner)this.owner;
                Object item;
                // A negative position means no row was clicked, so the popup's selected item is
                // used instead, or null when the popup is hidden.
                if (position < 0) {
                    ListPopup listPopup = dropdownSpinner.popup;
                    item = !listPopup.popupWindow.isShowing() ? null : listPopup.listView.getSelectedItem();
                } else {
                    item = dropdownSpinner.getAdapter().getItem(position);
                }
                // The selection is applied before the spinner's own listener runs, so that
                // listener already sees the new value.
                DropdownSpinner.applySelection(dropdownSpinner, item);
                AdapterView.OnItemClickListener onItemClickListener = dropdownSpinner.getOnItemClickListener();
                ListPopup listPopup = dropdownSpinner.popup;
                if (onItemClickListener != null) {
                    // without a real row, report the popup's current selection instead
                    if (view == null || position < 0) {
                        view = listPopup.popupWindow.isShowing() ? listPopup.listView.getSelectedView() : null;
                        position = !listPopup.popupWindow.isShowing() ? AdapterView.INVALID_POSITION : listPopup.listView.getSelectedItemPosition();
                        if (!listPopup.popupWindow.isShowing()) {
                            // INVALID_ROW_ID goes with INVALID_POSITION when the popup is hidden.
                            id = AdapterView.INVALID_ROW_ID;
                        } else {
                            id = listPopup.listView.getSelectedItemId();
                        }
                    }
                    onItemClickListener.onItemClick(listPopup.listView, view, position, id);
                }
                // The popup is dismissed whether or not a listener is set.
                listPopup.dismiss();
                return;
            }
            case 1: {
                // Rows are maps read by the keys "Name" and "Phone"; other keys are ignored.
                HashMap contact = (HashMap)parent.getItemAtPosition(position);
                String name = (String)contact.get("Name");
                String phone = (String)contact.get("Phone");
                ContactFieldBinding binding = (ContactPickerBinding)this.owner;
                String formattedPhone;
                // A null or empty phone gives an empty string rather than being formatted.
                if (TextUtils.isEmpty(phone)) {
                    formattedPhone = "";
                } else {
                    formattedPhone = PhoneFormatter.format(phone);
                }
                ((AutoCompleteTextView)binding.input)
                        .setText(binding.host.getString(R.string.contact_format, name, formattedPhone));
                // The entry keeps the same formatted phone that the text field shows.
                ContactEntry entry = binding.contact;
                entry.name = name;
                entry.phone = formattedPhone;
                return;
            }
            // Only type 0 leaves the switch; every other case returns, so just type 0 reaches the
            // code below.
            case 0: 
        }
        DropDownPresenter dropDownPresenter = (DropDownPresenter)this.owner;
        dropDownPresenter.spinner.setSelection(position);
        // Selection is set either way, but a click is reported only when the spinner has a
        // listener.
        if (dropDownPresenter.spinner.getOnItemClickListener() != null) {
            dropDownPresenter.spinner.performItemClick(view, position, dropDownPresenter.adapter.getItemId(position));
        }
        dropDownPresenter.dismiss();
    }
}
