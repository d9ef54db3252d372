package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;

import crm.CrmProvider;

import guru.gnom.gnom_sms.automation.accessibility.widgets.CreateMessageActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Reminder;

/** The reminder editor, saving to the CRM app's provider. */
@RunWith(RobolectricTestRunner.class)
public class ReminderEditorTest {
    CrmProvider crm;

    @Before
    public void setUp() throws Exception {
        crm = Robolectric.setupContentProvider(CrmProvider.class, "guru.gnom_dev.providers");
        crm.reminders.put("Anna", new JSONArray("[{id:r1,time:1000,text:'Call back',status:0,statusStr:Planned,pipe:p1}]"));
    }

    CreateMessageActivity open(String contact, String id, long time) {
        Reminder reminder = new Reminder();
        reminder.id = id;
        reminder.time = time;
        reminder.text = "Call back";
        reminder.pipe = "p1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMessageActivity.class)
                .putExtra("contact_data", new String[] {contact, null, "com.whatsapp"})
                .putExtra("reminder", reminder);
        return Robolectric.buildActivity(CreateMessageActivity.class, intent).setup().get();
    }

    static MenuBuilder menu(CreateMessageActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void okSavesTheChangedTextAndTime() throws Exception {
        CreateMessageActivity activity = open("Anna", "r1", 1000);
        ((EditText) activity.findViewById(R.id.textEditText)).setText("Call tomorrow");
        activity.findViewById(R.id.timeButton).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.okButton).performClick();

        JSONArray saved = crm.reminders.get("Anna");
        assertEquals(1, saved.length());
        JSONObject reminder = saved.getJSONObject(0);
        assertEquals("r1", reminder.getString("id"));
        assertEquals("Call tomorrow", reminder.getString("text"));
        assertEquals(new GregorianCalendar(2030, 0, 15, 9, 30).getTimeInMillis(), reminder.getLong("time"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteSavesTheReminderWithStatusMinusOne() {
        CreateMessageActivity activity = open("Anna", "r1", 1000);
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_discard));
        assertEquals(0, crm.reminders.get("Anna").length());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newReminderGetsTomorrowsHourAndNoDelete() {
        Calendar expected = new GregorianCalendar();
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        expected.add(Calendar.DAY_OF_MONTH, 1);
        CreateMessageActivity activity = open("Boris", null, 0);
        assertEquals(expected.getTimeInMillis(), activity.timeButton.getTag());
        assertNull(menu(activity).findItem(R.id.action_discard));

        // the CRM's error shows, and the screen closes
        activity.findViewById(R.id.okButton).performClick();
        assertEquals("The contact Boris is not in the CRM", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
