package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The contact field of the schedule form, its screen and the contact last picked into it.
 */
public abstract class ContactFieldBinding {
    public final View input;
    public final Activity host;
    public final ContactEntry contact;

    protected ContactFieldBinding(View input, Activity host, ContactEntry contact) {
        this.input = input;
        this.host = host;
        this.contact = contact;
    }
}
