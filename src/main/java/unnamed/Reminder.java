package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of a contact's reminders in the CRM app; passed to the reminder editor as its "reminder"
 * extra.
 */
public final class Reminder implements Parcelable {
    public String id;
    public long time;
    public String text;
    public int status;
    public String entityId;
    public String statusStr;
    public String pipe;
    public String dateStr;
    public String timeStr;

    public static final Creator<Reminder> CREATOR = new Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel in) {
            Reminder reminder = new Reminder();
            reminder.id = in.readString();
            reminder.time = in.readLong();
            reminder.text = in.readString();
            reminder.status = in.readInt();
            reminder.entityId = in.readString();
            reminder.statusStr = in.readString();
            reminder.pipe = in.readString();
            reminder.dateStr = in.readString();
            reminder.timeStr = in.readString();
            return reminder;
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(time);
        out.writeString(text);
        out.writeInt(status);
        out.writeString(entityId);
        out.writeString(statusStr);
        out.writeString(pipe);
        out.writeString(dateStr);
        out.writeString(timeStr);
    }
}
