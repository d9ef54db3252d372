package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The scheduled messages, in table "sms" keyed by datetimeCreated. getInstance opens the shared
 * helper when close() has dropped it.
 */
public final class SmsDatabase {
    private static final SmsDatabase INSTANCE = new SmsDatabase();
    public static SQLiteOpenHelper dbHelper;

    public static synchronized SmsDatabase getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), "sms.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE sms (datetimeCreated INTEGER PRIMARY KEY, contact TEXT,"
                            + " message TEXT, scheduledTime INTEGER, recurringMode TEXT, status TEXT,"
                            + " smsType INTEGER, integrationMode INTEGER, subscriptionId INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return INSTANCE;
    }

    /** The stored message, or null when no row has that datetimeCreated. */
    public static ContactFields loadMessage(long datetimeCreated) {
        Cursor cursor = dbHelper.getReadableDatabase().query("sms", null, "datetimeCreated=?",
                new String[]{String.valueOf(datetimeCreated)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContactFields fields = new ContactFields();
            fields.datetimeCreated = datetimeCreated;
            fields.contact = cursor.getString(cursor.getColumnIndexOrThrow("contact"));
            fields.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
            fields.calendar.setTimeInMillis(cursor.getLong(cursor.getColumnIndexOrThrow("scheduledTime")));
            fields.recurringMode = cursor.getString(cursor.getColumnIndexOrThrow("recurringMode"));
            fields.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
            fields.smsType = cursor.getInt(cursor.getColumnIndexOrThrow("smsType"));
            fields.integrationMode = cursor.getInt(cursor.getColumnIndexOrThrow("integrationMode"));
            fields.subscriptionId = cursor.getInt(cursor.getColumnIndexOrThrow("subscriptionId"));
            return fields;
        } finally {
            cursor.close();
        }
    }

    /** Inserts or replaces the row; a new message gets its datetimeCreated here. */
    public final void saveMessage(ContactFields fields) {
        if (fields.datetimeCreated == 0L) {
            fields.datetimeCreated = System.currentTimeMillis();
        }
        ContentValues values = new ContentValues();
        values.put("datetimeCreated", fields.datetimeCreated);
        values.put("contact", fields.contact);
        values.put("message", fields.message);
        values.put("scheduledTime", fields.scheduledTime());
        values.put("recurringMode", fields.recurringMode);
        values.put("status", fields.status);
        values.put("smsType", fields.smsType);
        values.put("integrationMode", fields.integrationMode);
        values.put("subscriptionId", fields.subscriptionId);
        dbHelper.getWritableDatabase().insertWithOnConflict("sms", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized void close() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
