package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import guru.gnom.gnom_sms.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SMS forwarding rule: which messages (by sender and by text) go to which recipient over
 * which channel. It travels between screens as the JSON text of toString(), read back by parse.
 */
public final class SmsRule implements Parcelable {
    public long id;
    public String name = "";
    public String senderFilterType;
    public String senderFilterData = "";
    public String messageFilterType;
    public String messageFilterData = "";
    public String channelType;
    public String recipient = "";
    public boolean enabled = true;

    /** A new rule (id 0) with the first key of each list. */
    public SmsRule(Context context) {
        senderFilterType = context.getResources().getStringArray(R.array.sender_filter_keys)[0];
        messageFilterType = context.getResources().getStringArray(R.array.message_filter_keys)[0];
        channelType = context.getResources().getStringArray(R.array.channel_keys)[0];
    }

    private SmsRule() {
    }

    /** The rule that toString wrote, or null for text that is not such a rule. */
    public static SmsRule parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            SmsRule rule = new SmsRule();
            rule.id = json.getLong("id");
            rule.name = json.optString("name");
            rule.senderFilterType = json.getString("senderFilterType");
            rule.senderFilterData = json.optString("senderFilterData");
            rule.messageFilterType = json.getString("messageFilterType");
            rule.messageFilterData = json.optString("messageFilterData");
            rule.channelType = json.getString("channelType");
            rule.recipient = json.optString("recipient");
            rule.enabled = json.optBoolean("enabled", true);
            return rule;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("id", id)
                    .put("name", name)
                    .put("senderFilterType", senderFilterType)
                    .put("senderFilterData", senderFilterData)
                    .put("messageFilterType", messageFilterType)
                    .put("messageFilterData", messageFilterData)
                    .put("channelType", channelType)
                    .put("recipient", recipient)
                    .put("enabled", enabled)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(toString());
    }

    public static final Creator<SmsRule> CREATOR = new Creator<SmsRule>() {
        @Override
        public SmsRule createFromParcel(Parcel in) {
            return parse(in.readString());
        }

        @Override
        public SmsRule[] newArray(int size) {
            return new SmsRule[size];
        }
    };
}
