package guru.gnom.gnom_sms.automation.accessibility.widgets;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import guru.gnom.gnom_sms.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CreateMessageClickListener;
import unnamed.FocusRequestRunnable;
import unnamed.Reminder;

/**
 * Edits a reminder passed in the intent and writes it back through a content provider query.
 */
public class CreateMessageActivity extends BaseActivity {
	public Reminder reminder;
	public String[] contactData;
	public static final int NO_ID = 0;
	public Button timeButton;
	
	/**
	 * Default time is the start of the current hour, one day later, in local time. For example,
	 * 14:37 becomes 14:00 tomorrow.
	 */
	public final void setDefaultTime() {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, 1);

		reminder.time = calendar.getTimeInMillis();
	}
	
	/**
	 * The time in millis is stored as the button tag so it can be read back. The label pattern is
	 * "d MMMM, HH:mm", or "d MMMM, h:mma" when the device uses a 12-hour clock.
	 */
	public final void showTime(final long time) {
		final String timeFormat = android.text.format.DateFormat.is24HourFormat(CreateMessageActivity.this) ? "HH:mm" : "h:mma";
		final java.text.DateFormat dateFormat =
				new SimpleDateFormat("d MMMM, " + timeFormat, Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getDefault());
		final String timeText = dateFormat.format(new Date(time));

		timeButton.setText(timeText);
		timeButton.setTag(time);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mssg_widget_wa_create_message);

		contactData = getIntent().getStringArrayExtra("contact_data");
		reminder = getIntent().getParcelableExtra("reminder");
		
		// The reminder extra is required, because it is dereferenced here. A time of 0 means no
		// time set yet.
		if (reminder.time == 0) {
			setDefaultTime();
		}
		
		setTitle(R.string.create_message_title);
		
		findViewById(R.id.okButton).setOnClickListener(new CreateMessageClickListener(this, 0));
		
		timeButton = findViewById(R.id.timeButton);
		timeButton.setOnClickListener(new CreateMessageClickListener(this, 1));

		if (reminder != null) {
			((EditText) findViewById(R.id.textEditText)).setText(reminder.text);
			showTime(reminder.time);
		}

		// The focus request is posted rather than called directly, so it runs after onCreate
		// returns.
		final View tagForFocus = findViewById(R.id.textEditText);
		if (tagForFocus != null) {
			Handler handler = new Handler();
			handler.postDelayed(new FocusRequestRunnable(10, tagForFocus), 0);
		}
		AppUtils.logEvent(this, "RemidnderActivity", "Started");
	}
	
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Delete is offered only for a reminder that already has an id.
		if (!TextUtils.isEmpty(reminder.id)) {
			getMenuInflater().inflate(R.menu.menu_delete, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Discarding saves the reminder with status -1 instead of dropping it. saveReminder
		// already calls finish.
		if (item.getItemId() == R.id.action_discard) {
			reminder.status = -1;
			saveReminder();
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the reminder as JSON in the sortOrder argument of query, with the contact data as
	 * selection arguments. The returned cursor is only closed. The screen closes whether or not
	 * the write succeeds. An IllegalArgumentException is shown only when it carries a message.
	 */
	public final void saveReminder() {
		final JSONObject remindJsonSrc = new JSONObject();
		try {
			remindJsonSrc.put("id", reminder.id);
			remindJsonSrc.put("text", reminder.text);
			remindJsonSrc.put("time", reminder.time);
			remindJsonSrc.put("pipe", reminder.pipe);
			remindJsonSrc.put("status", reminder.status);

			ContentResolver resolver = getContentResolver();
			Cursor remindPipeCursor = resolver.query(Uri.parse("content://guru.gnom_dev.providers/msg_list"), null, "all", contactData, remindJsonSrc.toString());
			if (remindPipeCursor != null) {
				remindPipeCursor.close();
			}
		} catch (IllegalArgumentException ex) {
			String messageStr = ex.getMessage();
			if (!TextUtils.isEmpty(messageStr)) {
				Toast.makeText(CreateMessageActivity.this, messageStr, Toast.LENGTH_LONG).show();
			}
		} catch (IllegalStateException ex) {
			Toast.makeText(CreateMessageActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		finish();
	}
}
