package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The binding that FormBinder gives the contacts autocomplete's PopupItemClickListener (kind 1).
 */
public final class ContactPickerBinding extends ContactFieldBinding {
    public ContactPickerBinding(View input, Activity host, ContactEntry contact) {
        super(input, host, contact);
    }
}
