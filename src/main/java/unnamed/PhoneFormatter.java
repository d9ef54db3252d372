package unnamed;

import android.telephony.PhoneNumberUtils;

/**
 * Turns a contact's phone into the address a message is sent to: digits and a leading plus.
 */
public final class PhoneFormatter {
    private PhoneFormatter() {
    }

    public static String format(String phone) {
        return PhoneNumberUtils.normalizeNumber(phone);
    }
}
