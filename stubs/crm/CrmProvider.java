// Stand-in (stubs/): the CRM app's content provider, which can't run here.
package crm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CRM app's provider on content://guru.gnom_dev.providers/, which can't run
 * here; tests and runs register it with Robolectric.setupContentProvider. It keeps each contact's
 * events and reminders by contact key, or by name for a contact without one, and answers as the
 * app reads the answers: event_list and msg_list give the JSON array in an
 * IllegalArgumentException's message, an unknown contact an IllegalStateException; a reminder in
 * sortOrder (the contact in selectionArgs) is stored, and with status -1 deleted. Any other path
 * is a command (AppUtils.sendCommand) with its data in selection: it is kept in `commands`.
 */
public final class CrmProvider extends ContentProvider {
    public final Map<String, JSONArray> events = new HashMap<>();
    public final Map<String, JSONArray> reminders = new HashMap<>();
    public final List<String> commands = new ArrayList<>();
    public int lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getLastPathSegment();
        if (!"event_list".equals(path) && !"msg_list".equals(path)) {
            commands.add(path + " " + selection);
            return null;
        }
        String contact = selectionArgs[1] != null ? selectionArgs[1] : selectionArgs[0];
        JSONArray list = ("event_list".equals(path) ? events : reminders).get(contact);
        if (list == null) {
            throw new IllegalStateException("The contact " + selectionArgs[0] + " is not in the CRM");
        }
        if (sortOrder == null) {
            throw new IllegalArgumentException(list.toString());
        }
        try {
            saveReminder(list, new JSONObject(sortOrder));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad reminder: " + e.getMessage());
        }
        return null;
    }

    public void saveReminder(JSONArray list, JSONObject reminder) throws JSONException {
        String id = reminder.optString("id");
        int at = list.length();
        for (int i = 0; i < list.length(); i++) {
            if (!id.isEmpty() && list.getJSONObject(i).optString("id").equals(id)) {
                at = i;
            }
        }
        if (reminder.getInt("status") == -1) {
            if (at < list.length()) {
                list.remove(at);
            }
            return;
        }
        long time = reminder.getLong("time");
        reminder.put("id", id.isEmpty() ? "" + ++lastId : id)
                .put("pipe", reminder.optString("pipe"))
                .put("statusStr", at < list.length() ? list.getJSONObject(at).optString("statusStr") : "New")
                .put("dateStr", DateFormat.format("dd.MM.yyyy", time).toString())
                .put("timeStr", DateFormat.format("HH:mm", time).toString());
        list.put(at, reminder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
