package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import guru.gnom.gnom_sms.activities.MessageScheduleActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import unnamed.ContactFields;
import unnamed.ScheduledSmsReceiver;
import unnamed.SmsDatabase;
import unnamed.SmsScheduler;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /** The contacts that the autocomplete lists: Ann with a formatted phone. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[] {"Ann", "+7 900 123-45-67"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void grantContacts() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private MessageScheduleActivity open(long id) {
        Intent intent = new Intent(app, MessageScheduleActivity.class).putExtra("INTENT_SMS_ID", id);
        return Robolectric.buildActivity(MessageScheduleActivity.class, intent).setup().get();
    }

    private void fill(MessageScheduleActivity activity, String contact, String message, int daysAhead) {
        ((TextView) activity.findViewById(R.id.form_input_contact)).setText(contact);
        ((TextView) activity.findViewById(R.id.form_input_message)).setText(message);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        activity.findViewById(R.id.dataBtn).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.timeBtn).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Schedules a message through the form and gives it back as stored. */
    private ContactFields schedule(String contact, String message, int recurringPosition) throws Exception {
        MessageScheduleActivity activity = open(0L);
        fill(activity, contact, message, 1);
        Spinner mode = activity.findViewById(R.id.form_recurring_mode);
        mode.getOnItemSelectedListener().onItemSelected(mode, null, recurringPosition, recurringPosition);
        activity.findViewById(R.id.saveButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        Thread.sleep(1000); // datetimeCreated in seconds is the alarm's request code
        SmsDatabase.getInstance(app);
        return SmsDatabase.loadMessage(activity.messageState.datetimeCreated);
    }

    private static long at1030(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 10, 30, 0);
        return day.getTimeInMillis() / 1000L * 1000L;
    }

    private void fire(ContactFields fields) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getLongExtra("datetimeCreated", 0L) == fields.datetimeCreated) {
                shadowOf(alarms).fireAlarm(alarm);
            }
        }
    }

    @After
    public void closeDatabase() {
        SmsDatabase.close();
    }

    private long rows() {
        SmsDatabase.getInstance(app);
        return DatabaseUtils.queryNumEntries(SmsDatabase.dbHelper.getReadableDatabase(), "sms");
    }

    @Test
    public void twoMessagesAreStoredWithTheirAlarms() throws Exception {
        ContactFields once = schedule("+15550001", "Hello", 0);
        ContactFields daily = schedule("+15550002", "Daily", 1);

        assertEquals("+15550001", once.contact);
        assertEquals("Hello", once.message);
        assertEquals("PENDING", once.status);
        assertEquals("NO", once.recurringMode);
        assertEquals("DAILY", daily.recurringMode);
        assertEquals(at1030(1), daily.scheduledTime());
        assertEquals(2, rows());
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, set.size());
        for (ScheduledAlarm alarm : set) {
            assertEquals(at1030(1), alarm.getTriggerAtMs());
            assertEquals(ScheduledSmsReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void contactPickedFromTheAutocompleteIsItsPhone() {
        MessageScheduleActivity activity = open(0L);
        AutoCompleteTextView contact = activity.findViewById(R.id.form_input_contact);
        ListView list = new ListView(activity);
        list.setAdapter(contact.getAdapter());
        contact.getOnItemClickListener().onItemClick(list, null, 0, 0);

        assertEquals("Ann (+79001234567)", contact.getText().toString());
        assertEquals("+79001234567", activity.messageState.contact);
        contact.setText("+15550003");
        assertEquals("+15550003", activity.messageState.contact);
    }

    @Test
    public void badFormStoresNothing() {
        MessageScheduleActivity activity = open(0L);
        activity.findViewById(R.id.saveButton).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.form_validation_datetime), ShadowToast.getTextOfLatestToast());
        assertNotNull(((TextView) activity.findViewById(R.id.form_input_contact)).getError());
        assertNotNull(((TextView) activity.findViewById(R.id.form_input_message)).getError());
        assertEquals(0, rows());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        fill(activity, "+15550001", "Yesterday", -1);
        activity.findViewById(R.id.saveButton).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(0, rows());
    }

    @Test
    public void editedMessageIsDeletedWithItsAlarms() throws Exception {
        ContactFields stored = schedule("+15550001", "Hello", 2);
        MessageScheduleActivity activity = open(stored.datetimeCreated);

        assertEquals("+15550001", ((TextView) activity.findViewById(R.id.form_input_contact)).getText().toString());
        assertEquals("Hello", ((TextView) activity.findViewById(R.id.form_input_message)).getText().toString());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.form_recurring_mode)).getSelectedItemPosition());
        activity.findViewById(R.id.button_cancel).performClick();

        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(0, rows());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void sendNowStoresAndSetsTheAlarmAtOnce() {
        MessageScheduleActivity activity = open(0L);
        fill(activity, "+15550001", "Now", 400);
        activity.findViewById(R.id.sendNowButton).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(1, rows());
        assertTrue(Math.abs(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis()) < 60000L);
        fire(activity.messageState);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Now", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void anUntouchedSimSpinnerStoresTheSimItShows() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(5).setDisplayName("SIM 1").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(7).setDisplayName("SIM 2").buildSubscriptionInfo());
        assertEquals(5, schedule("+15550001", "First", 0).subscriptionId);

        ActivityController<MessageScheduleActivity> resumed = Robolectric.buildActivity(MessageScheduleActivity.class,
                new Intent(app, MessageScheduleActivity.class).putExtra("INTENT_SMS_ID", 0L)).setup().pause().resume();
        MessageScheduleActivity activity = resumed.get();
        assertEquals("SIM 1", ((Spinner) activity.findViewById(R.id.form_sim_card)).getSelectedItem());
        fill(activity, "+15550002", "Resumed", 1);
        activity.findViewById(R.id.saveButton).performClick();
        assertEquals(5, SmsDatabase.loadMessage(activity.messageState.datetimeCreated).subscriptionId);
    }

    @Test
    public void firedAlarmSendsRecordsTheResultAndSetsARecurringOneAgain() throws Exception {
        ContactFields once = schedule("+15550001", "Hello", 0);
        ContactFields daily = schedule("+15550002", "Daily", 1);
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

        for (ContactFields fields : new ContactFields[] {once, daily}) {
            fire(fields);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fields.contact, sms.getLastSentTextMessageParams().getDestinationAddress());
            assertEquals(fields.message, sms.getLastSentTextMessageParams().getText());
            sms.getLastSentTextMessageParams().getSentIntent()
                    .send(fields == once ? Activity.RESULT_OK : SmsManager.RESULT_ERROR_NO_SERVICE);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("SENT", SmsDatabase.loadMessage(once.datetimeCreated).status);
        ContactFields next = SmsDatabase.loadMessage(daily.datetimeCreated);
        assertEquals("FAILED", next.status);
        assertEquals(at1030(2), next.scheduledTime());
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(next.scheduledTime(), set.get(0).getTriggerAtMs());
    }

    @Test
    public void whatsAppMessageFailsWhileTheAutomationIsOff() throws Exception {
        ContactFields fields = new ContactFields();
        fields.contact = "+15550001";
        fields.message = "Hi";
        fields.smsType = 1;
        fields.status = "PENDING";
        SmsDatabase.getInstance(app).saveMessage(fields);
        new SmsScheduler(app).scheduleSms(fields);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        fire(fields);

        for (int i = 0; i < 50 && "PENDING".equals(SmsDatabase.loadMessage(fields.datetimeCreated).status); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("FAILED", SmsDatabase.loadMessage(fields.datetimeCreated).status);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }
}
