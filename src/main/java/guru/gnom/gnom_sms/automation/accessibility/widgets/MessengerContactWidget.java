package guru.gnom.gnom_sms.automation.accessibility.widgets;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.FrameLayout;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;

import java.util.Collections;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ContactWidgetBase;

/**
 * The contact overlay over a chat open in a messenger, in the messenger's label and colour from
 * GnomMsgAutomationService.MESSENGERS.
 */
public final class MessengerContactWidget extends ContactWidgetBase {
    public MessengerContactWidget(GnomMsgAutomationService service, String packageName, String contactName, String contactKey) {
        super(service, packageName + ":" + contactName, packageName);
        this.contactName = contactName;
        this.contactKey = contactKey;
    }

    /** Runs inside super(): the contact's source is the messenger's package, the channel. */
    @Override
    public void initService(GnomMsgAutomationService service) {
        contactSource = channel;
    }

    @Override
    public int getAccentColor() {
        String[] row = GnomMsgAutomationService.messengerRow(channel);
        return row == null ? Color.DKGRAY : Color.parseColor(row[6]);
    }

    @Override
    public String getLabel() {
        String[] row = GnomMsgAutomationService.messengerRow(channel);
        return row == null ? channel : row[5];
    }

    /** The key is the phone number that the phone's contacts give for the chat's name. */
    @Override
    public boolean resolveContactKey() {
        try (Cursor cursor = ((Context) service).getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER}, Phone.DISPLAY_NAME + "=?", new String[] {contactName}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                contactKey = cursor.getString(0);
            }
        } catch (Exception e) {
            AppUtils.logError((Context) service, "ResolveContactKey", e);
        }
        return contactKey != null;
    }

    @Override
    public void attachTo(FrameLayout overlay) {
        super.attachTo(overlay);
        ((TextView) overlay.findViewById(R.id.shortcutBnt)).setText(getLabel());
    }

    // A widget holds no map: OverlayAdapter's map members are empty.
    @Override
    public void notifyChanged() {
    }

    @Override
    public Object getItem(int position, int flags) {
        return null;
    }

    @Override
    public void setItem(Object key, Object value) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void removeAt(int position) {
    }

    @Override
    public Map getEntries() {
        return Collections.emptyMap();
    }

    @Override
    public int indexOf(Object value) {
        return -1;
    }

    @Override
    public int indexOfLast(Object key) {
        return -1;
    }

    @Override
    public Object swapAt(int position, Object value) {
        return null;
    }
}
