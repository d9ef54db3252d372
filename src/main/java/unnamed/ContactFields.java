package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One scheduled message: what the schedule form edits, SmsDatabase stores and the receivers send.
 * datetimeCreated, given on the first save, is the row's key and the base of its alarms' request
 * code.
 */
public final class ContactFields implements Parcelable {
    public String contact;
    public String message;
    public Calendar calendar = Calendar.getInstance();
    public String recurringMode = TimeFieldHolder.RECURRING_KEYS[0];
    public String status = "";
    public long datetimeCreated;
    /** 0 sends by SMS, 1 through WhatsApp. */
    public int smsType;
    public int integrationMode;
    /** The SIM's subscription id, or -1 for the default SIM. */
    public int subscriptionId = -1;

    public static final Parcelable.Creator<ContactFields> CREATOR = new Parcelable.Creator<ContactFields>() {
        @Override
        public ContactFields createFromParcel(Parcel in) {
            ContactFields fields = new ContactFields();
            fields.contact = in.readString();
            fields.message = in.readString();
            fields.calendar.setTimeInMillis(in.readLong());
            fields.recurringMode = in.readString();
            fields.status = in.readString();
            fields.datetimeCreated = in.readLong();
            fields.smsType = in.readInt();
            fields.integrationMode = in.readInt();
            fields.subscriptionId = in.readInt();
            return fields;
        }

        @Override
        public ContactFields[] newArray(int size) {
            return new ContactFields[size];
        }
    };

    public final long scheduledTime() {
        return calendar.getTimeInMillis();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(contact);
        out.writeString(message);
        out.writeLong(scheduledTime());
        out.writeString(recurringMode);
        out.writeString(status);
        out.writeLong(datetimeCreated);
        out.writeInt(smsType);
        out.writeInt(integrationMode);
        out.writeInt(subscriptionId);
    }
}
