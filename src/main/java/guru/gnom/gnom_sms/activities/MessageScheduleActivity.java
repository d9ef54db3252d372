/*
 * Runs a form for composing one text message that is sent later, sent at once, or removed, keeping
 * its data in one shared ContactFields object, messageState, which every view binder and action
 * reads and writes. onCreate fills messageState from the database when INTENT_SMS_ID is positive,
 * otherwise from the saved bundle, otherwise with a new empty object. onResume then checks
 * READ_CONTACTS; when it is granted it calls setupViews directly, otherwise it requests it with
 * code 124, and onRequestPermissionsResult calls setupViews once every required permission is
 * granted. The button handlers validate messageState, store it through SmsDatabase and hand it to
 * SmsScheduler, or delete it and cancel its alarms. The database is closed on every pause and on
 * destroy.
 */
package guru.gnom.gnom_sms.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.DatePickerListener;
import unnamed.DateButtonClickListener;
import unnamed.DateFieldHolder;
import unnamed.TimeSetListener;
import unnamed.FormBinder;
import unnamed.AppUtils;
import unnamed.TimeFieldHolder;
import unnamed.SpinnerSelectionListener;
import unnamed.SmsDatabase;
import unnamed.ClickDispatcher;
import unnamed.ScheduledSmsReceiver;
import unnamed.ClickRouter;
import unnamed.BaseActivity;
import unnamed.OverlayPermissionTask;
import unnamed.OverlayIntentClickListener;
import unnamed.ContactFields;
import unnamed.AutostartSettingsListener;
import unnamed.PickerClickListener;
import unnamed.SmsScheduler;
import unnamed.PreferenceUtils;
import unnamed.TextChangedWatcher;
import unnamed.SmsSendReceiver;
import unnamed.PermissionUtils;
import unnamed.PermissionRequestListener;

/**
 * Screen that edits a single message; setupViews must run only after onCreate has set messageState
 * and whatsAppSwitch, since it dereferences both.
 */
public class MessageScheduleActivity extends BaseActivity {

    /**
     * Refers to the same view as contactAutoComplete (id form_input_contact) but is looked up in
     * onCreate, so onActivityResult can write a picked number even before setupViews has run.
     */
    public EditText contactField;
    /**
     * Spinner with id switchSendWhatsApp; onCreate selects its position 1 for a loaded message
     * whose smsType is 1 when hasContactsPermission is true.
     */
    public Spinner whatsAppSwitch;
    public AutoCompleteTextView contactAutoComplete;
    /**
     * The message being edited, passed by reference to every binder and holder built in
     * setupViews, so form edits land in this object and it is what scheduleSms saves.
     */
    public ContactFields messageState;

    /**
     * Permissions onResume requires before building the form; onRequestPermissionsResult compares
     * the granted count with this array's length.
     */
    public final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };
    /**
     * Permissions seen as granted, appended to by onResume and onRequestPermissionsResult; nothing
     * in this class clears it.
     */
    public final ArrayList<String> grantedPermissions = new ArrayList<>();

    /**
     * Wires every form control to messageState; it is reached from onResume or
     * onRequestPermissionsResult only after READ_CONTACTS is granted, so it can run again on each
     * resume and attach fresh listeners each time.
     */
    public final void setupViews() {
        EditText messageEditText = (EditText) findViewById(R.id.form_input_message);
        Button dateBtn = (Button) findViewById(R.id.dataBtn);
        Button timeBtn = (Button) findViewById(R.id.timeBtn);
        Button saveBtn = (Button) findViewById(R.id.saveButton);
        Button sendNowBtn = (Button) findViewById(R.id.sendNowButton);

        sendNowBtn.setOnClickListener(new ClickDispatcher(3, this));

        contactAutoComplete = (AutoCompleteTextView) findViewById(R.id.form_input_contact);

        TextChangedWatcher textFormWatcher = new TextChangedWatcher();
        contactAutoComplete.addTextChangedListener(textFormWatcher);
        // One watcher instance serves both the contact and the message field.
        messageEditText.addTextChangedListener(textFormWatcher);

        // The flag stored under integration_ggs is recomputed on every setup and is true only when
        // the service check and the READ_CONTACTS check both pass.
        boolean enabled = hasContactsPermission();

        PreferenceUtils.putBoolean(this, "integration_ggs", enabled);
        whatsAppSwitch.setOnItemSelectedListener(new SpinnerSelectionListener(3, this));

        // Binders 2, 0 and 3 all write into the same messageState; only the contact and SIM
        // binders also receive this activity.
        FormBinder messageBinder = new FormBinder(2);
        messageBinder.view = messageEditText;
        messageBinder.fields = messageState;
        messageBinder.bind();

        FormBinder phoneBinder = new FormBinder(0);
        phoneBinder.view = contactAutoComplete;
        phoneBinder.fields = messageState;
        phoneBinder.activity = this;
        phoneBinder.bind();

        DateFieldHolder dateFieldHolder = new DateFieldHolder();
        dateFieldHolder.button = dateBtn;
        dateFieldHolder.fields = messageState;
        dateFieldHolder.activity = this;
        // Labels the button with the stored date in dd.MM.yyyy form only when messageState has a
        // calendar; otherwise the layout's label stays.
        if (((ContactFields) dateFieldHolder.fields).calendar != null) {
            String dateText = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    .format(((ContactFields) dateFieldHolder.fields).calendar.getTime());
            ((Button) dateFieldHolder.button).setText(dateText);
        }
        Calendar dateCalendar = dateFieldHolder.calendar;
        // The picker opens on the holder's own calendar, not on messageState's, and
        // setCancelable(false) stops back presses and outside touches from dismissing it.
        Dialog datePicker = new DatePickerDialog(
                dateBtn.getContext(),
                new DatePickerListener(dateFieldHolder),
                dateCalendar.get(Calendar.YEAR),
                dateCalendar.get(Calendar.MONTH),
                dateCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePicker.setCancelable(false);
        dateBtn.setOnClickListener(new DateButtonClickListener(
                dateFieldHolder,
                0,
                datePicker
        ));

        TimeFieldHolder timeFieldHolder = new TimeFieldHolder();
        // The time picker starts at the current hour and minute, independent of any stored time.
        timeFieldHolder.data = Calendar.getInstance();
        timeFieldHolder.view = timeBtn;
        timeFieldHolder.fields = messageState;
        timeFieldHolder.activity = this;
        // HH:mm gives 24-hour labels such as 14:05, matching the 24-hour flag passed to the
        // picker.
        if (((ContactFields) timeFieldHolder.fields).calendar != null) {
            String timeText = new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(((ContactFields) timeFieldHolder.fields).calendar.getTime());
            ((Button) timeFieldHolder.view).setText(timeText);
        }
        Calendar timeCalendar = (Calendar) timeFieldHolder.data;
        Dialog timePicker = new TimePickerDialog(
                timeBtn.getContext(),
                new TimeSetListener(timeFieldHolder),
                timeCalendar.get(Calendar.HOUR_OF_DAY),
                timeCalendar.get(Calendar.MINUTE),
                true
        );
        timeFieldHolder.extra = timePicker;
        timePicker.setCancelable(false);
        timeBtn.setOnClickListener(new ClickRouter(3, timeFieldHolder));

        FormBinder simBinder = new FormBinder(3);
        simBinder.activity = this;
        simBinder.view = findViewById(R.id.form_sim_card);
        simBinder.fields = messageState;
        simBinder.bind();

        // Recurring mode spinner: maps each mode key to its position in the list
        TimeFieldHolder recurringHolder = new TimeFieldHolder();
        // data maps each recurring key to a spinner position and extra holds the labels; both must
        // list the five modes in the same order, because the position found for
        // messageState.recurringMode selects the label shown.
        recurringHolder.data = new HashMap<>();
        recurringHolder.extra = new ArrayList<>();

        // Key i maps to position i, e.g. RECURRING_KEYS[2] maps to 2, which shows the third label,
        // the weekly one.
        for (int i = 0; i < 5; i++) {
            ((HashMap) recurringHolder.data).put(TimeFieldHolder.RECURRING_KEYS[i], i);
        }

        Spinner recurringDay = (Spinner) findViewById(R.id.form_recurring_day);
        Spinner recurringMonth = (Spinner) findViewById(R.id.form_recurring_month);
        Button recurringTime = (Button) findViewById(R.id.timeBtn);
        ArrayList<String> options = (ArrayList<String>) recurringHolder.extra;

        // Labels are added in the order no, daily, weekly, monthly, yearly, matching positions 0
        // to 4.
        options.add(getString(R.string.form_recurring_mode_no));
        options.add(getString(R.string.form_recurring_mode_daily));
        options.add(getString(R.string.form_recurring_mode_weekly));
        options.add(getString(R.string.form_recurring_mode_monthly));
        options.add(getString(R.string.form_recurring_mode_yearly));

        recurringHolder.activity = this;
        // Selecting by key requires messageState.recurringMode to be one of the five keys; any
        // other value makes the map lookup return null and unboxing it throws. The adapter gets a
        // copy of the labels, and setSelection is passed false so the change is not animated.
        recurringHolder.view = findViewById(R.id.form_recurring_mode);
        recurringHolder.fields = messageState;

        ((Spinner) recurringHolder.view).setVisibility(View.VISIBLE);
        ((Spinner) recurringHolder.view).setAdapter(
                new ArrayAdapter<>(
                        (MessageScheduleActivity) recurringHolder.activity,
                        R.layout.spinner_item,
                        new ArrayList<>((ArrayList<String>) recurringHolder.extra)
                )
        );
        ((Spinner) recurringHolder.view).setSelection(
                ((Integer) ((HashMap) recurringHolder.data).get(
                        ((ContactFields) recurringHolder.fields).recurringMode)).intValue(),
                false
        );
        ((Spinner) recurringHolder.view).setOnItemSelectedListener(
                new SpinnerSelectionListener(
                        0,
                        recurringHolder
                )
        );

        ContactFields fields = messageState;
        Button cancelButton = findViewById(R.id.button_cancel);

        // Cancel is shown only when datetimeCreated is positive, and its label depends on whether
        // status is exactly PENDING; status must be non-null here or contentEquals throws.
        cancelButton.setVisibility(fields.datetimeCreated > 0L ? View.VISIBLE : View.GONE);
        cancelButton.setText(fields.status.contentEquals("PENDING") ? R.string.delete : R.string.form_button_delete);

    }

    /**
     * Returns true only when AppUtils.isServiceEnabled(this, false) and the READ_CONTACTS check
     * both pass; the && skips the permission check when the service call returns false.
     */
    public final boolean hasContactsPermission() {
        return AppUtils.isServiceEnabled(this, false) &&
                PermissionUtils.checkPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 85) {
                try {
                    Uri uri = data.getData();

                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    cursor.moveToFirst();

                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                    String phoneNo = cursor.getString(phoneIndex);
                    cursor.getString(nameIndex);
                    cursor.close();

                    contactField.setText(phoneNo);
                    messageState.contact = phoneNo;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("NewSMSActivity", "Failed to pick contact");
        }

        // Runs for every request code and result, half a second after returning, and passes the
        // request code on to OverlayPermissionTask.
        new Handler().postDelayed(new OverlayPermissionTask(requestCode, 1, this), 500L);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_sms_activity);
        setTitle(R.string.create_message_title);

        contactField = findViewById(R.id.form_input_contact);
        // Assigns the field and a local alias in one statement; setupViews later uses the field.
        Spinner whatsAppSwitch = this.whatsAppSwitch = findViewById(R.id.switchSendWhatsApp);

        Intent intent = getIntent();
        // INTENT_SMS_ID defaults to 0, so only a positive id means a stored message is being
        // edited.
        long messageId = intent.getLongExtra("INTENT_SMS_ID", 0L);

        // A stored message takes precedence over saved state; the bundle is used only for a new
        // message being recreated.
        if (messageId > 0L) {
            SmsDatabase appDatabase = SmsDatabase.getInstance(this);

            ContactFields messageData = SmsDatabase.loadMessage(messageId);
            this.messageState = messageData;

            // Position 1 is selected only for smsType 1 and only when hasContactsPermission holds;
            // otherwise the spinner keeps its default.
            if (messageData.smsType == 1) {
                boolean permissionGranted = hasContactsPermission();
                if (permissionGranted)
                    whatsAppSwitch.setSelection(1);
            }
        } else {
            // Check if a message state has been saved
            if (savedInstanceState != null) {
                this.messageState = savedInstanceState.getParcelable("MESSAGE_STATE");
            }
        }

        // Keeps setupViews and the handlers from ever seeing a null messageState, also when
        // loadMessage or the bundle yields null.
        if (messageState == null) {
            messageState = new ContactFields();
        }

        findViewById(R.id.contact).setOnClickListener(new PickerClickListener(this, 0));
        findViewById(R.id.templates).setOnClickListener(new PickerClickListener(this, 1));

        // In effect the dialog appears when autostart is required and auto_start is false; the
        // flag is set right after showing, so later launches skip it whether or not the user
        // pressed the button.
        if (AppUtils.isAutostartRequired()
                && (!AppUtils.isAutostartRequired() || !PreferenceUtils.getBoolean(this, "auto_start"))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(R.string.autostart_descr);
            builder.setPositiveButton(R.string.turn_on, new AutostartSettingsListener(this, 0));
            AlertDialog alertDialog = builder.show();

            PreferenceUtils.putBoolean(this, "auto_start", true);
        }

    }

    @Override
    public final void onDestroy() {
        // Closing here and in onPause means the handlers must obtain the database again through
        // SmsDatabase.getInstance.
        super.onDestroy();
        SmsDatabase.close();
    }

    @Override
    public final void onPause() {
        super.onPause();
        SmsDatabase.close();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 124 is the code onResume requests with; other codes go to the superclass. Only entries
        // listed in requiredPermissions and granted are counted, and setupViews runs once the
        // count reaches the array's length, so a denial leaves the form unwired until the next
        // resume asks again.
        if (requestCode == 124) {
            String[] required = this.requiredPermissions;

            List<String> requiredList = Arrays.asList(required);

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (requiredList.contains(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    this.grantedPermissions.add(permission);
                }
            }

            if (this.grantedPermissions.size() == required.length) {
                setupViews();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this only with a non-null bundle; state already set in onCreate, whether
        // loaded or restored, is kept, and the bundle is read only if messageState is still null.
        super.onRestoreInstanceState(savedInstanceState);

        if (messageState == null) {
            this.messageState = savedInstanceState.getParcelable("MESSAGE_STATE");
        }
        if (messageState == null) {
            messageState = new ContactFields();
        }
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so returning from the permission dialog or from settings re-checks
        // READ_CONTACTS; granted ones are appended to grantedPermissions and missing ones
        // requested with code 124.
        super.onResume();
        String[] required = this.requiredPermissions;
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : required) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                continue;
            }
            this.grantedPermissions.add(permission);
        }
        if (missing.size() > 0)
            requestPermissions(missing.toArray(new String[missing.size()]), 124);
        else
            setupViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores messageState under MESSAGE_STATE, the key onCreate and onRestoreInstanceState
        // read; a null state writes nothing.
        super.onSaveInstanceState(outState);

        ContactFields messageData = this.messageState;
        if (messageData == null)
            return;
        outState.putParcelable("MESSAGE_STATE", messageData);
    }

    /**
     * Returns true only when overlays can be drawn, READ_CONTACTS is granted,
     * AppUtils.isServiceEnabled is true and the SERVICE_CONNECTED preference is true. The checks
     * run in that order, and each failing step starts its own remedy (an explanation dialog, a
     * permission request with code 102, or MainSettingsActivity) and returns false.
     */
    public final boolean checkPermissionsAndServices() {
        boolean canDrawOverlays = Settings.canDrawOverlays(this);

        if (!canDrawOverlays) {
            try {
                // When the lower-cased manufacturer string matches, the dialog's button carries an
                // explicit intent to that vendor's permission editor for this package; on other
                // devices a generic dialog is shown. Exceptions while building either dialog are
                // swallowed, and false is returned either way.
                boolean isXiaomi = (Build.MANUFACTURER.toLowerCase(Locale.ROOT))
                        .equals("xiaomi");
                if (isXiaomi) {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", getPackageName());

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setMessage(R.string.overlay_descr_xiomi);
                    builder.setPositiveButton(R.string.ok, new OverlayIntentClickListener(this, 2, intent));
                    AlertDialog alertDialog = builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setMessage(R.string.overlay_descr);
                    builder.setPositiveButton(R.string.turn_on, new PermissionRequestListener(this, 0));
                    AlertDialog alertDialog = builder.show();
                }
            } catch (Exception ex) {
            }

            return false;
        } else {
            if (PermissionUtils.checkPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                // Builds the list of still-missing permissions under a class-wide lock; with one
                // entry the list holds READ_CONTACTS or stays empty, and a request is made only
                // when it is non-empty.
                synchronized (MessageScheduleActivity.class) {
                    ArrayList<String> toRequest = new ArrayList<>();
                    String permission = permissions[0];
                    try {
                        if (!TextUtils.isEmpty(permission)
                                && PermissionUtils.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            toRequest.add(permission);
                            PermissionUtils.shouldShowRationale(this, permission);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (toRequest.size() != 0) {
                        PermissionUtils.requestPermissions(this, toRequest.toArray(new String[toRequest.size()]), 102);
                    }
                }
                return false;
            }

            // When the service is off, opens MainSettingsActivity and reports false, so the caller
            // must check again later.
            if (!AppUtils.isServiceEnabled(this, false)) {
                startActivity(new Intent(this, MainSettingsActivity.class));
                return false;
            } else {
                return PreferenceUtils.getBoolean(this, "SERVICE_CONNECTED");
            }
        }
    }


    /**
     * Validates the form, then saves and schedules messageState and finishes with result code 1.
     * All three checks run before returning, so every error is shown at once.
     */
    public void scheduleSms(View view) {
        long scheduleTime = messageState.scheduledTime();

        Calendar cal = Calendar.getInstance();
        long currentTime = cal.getTimeInMillis();

        boolean valid = true;

        // A time already in the past fails, e.g. one 1,000 ms before now; a time exactly equal to
        // now passes because the comparison is strict.
        if (scheduleTime < currentTime) {
            Toast.makeText(getApplicationContext(), getString(R.string.form_validation_datetime), Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (TextUtils.isEmpty(messageState.contact)) {
            AutoCompleteTextView contactView = (AutoCompleteTextView) findViewById(R.id.form_input_contact);
            contactView.setError(getString(R.string.form_validation_contact));
            valid = false;
        }

        if (TextUtils.isEmpty(messageState.message)) {
            EditText messageEditText = (EditText) findViewById(R.id.form_input_message);
            messageEditText.setError(getString(R.string.form_validation_message));
            valid = false;
        }

        if (!valid)
            return;

        // Status becomes PENDING before saving, so the stored row and the scheduler both see it.
        messageState.status = "PENDING";
        final SmsDatabase appDatabase = SmsDatabase.getInstance(this);
        appDatabase.saveMessage(messageState);
        SmsScheduler scheduler = new SmsScheduler(getApplicationContext());
        scheduler.scheduleSms(messageState);
        Intent replyToSend = new Intent();
        // Result code 1 tells the caller a message was scheduled; unscheduleSms uses 2.
        setResult(1, replyToSend);
        finish();

    }


    /**
     * Like scheduleSms but skips the time check, sets the time to now and stays on this screen: it
     * neither sets a result nor finishes.
     */
    public void scheduleSmsNow(View view) {
        boolean valid = true;

        if (TextUtils.isEmpty(messageState.contact)) {
            AutoCompleteTextView contactView = (AutoCompleteTextView) findViewById(R.id.form_input_contact);
            contactView.setError(getString(R.string.form_validation_contact));
            valid = false;
        }

        if (TextUtils.isEmpty(messageState.message)) {
            EditText messageEditText = (EditText) findViewById(R.id.form_input_message);
            messageEditText.setError(getString(R.string.form_validation_message));
            valid = false;
        }

        if (!valid)
            return;

        // The whole date and time becomes the current one, whatever the pickers set.
        // messageState.calendar must be non-null here.
        messageState.calendar.setTimeInMillis(System.currentTimeMillis());
        messageState.status = "PENDING";


        final SmsDatabase appDatabase = SmsDatabase.getInstance(this);
        appDatabase.saveMessage(messageState);

        SmsScheduler scheduler = new SmsScheduler(getApplicationContext());
        scheduler.scheduleSms(messageState);
    }


    /**
     * Removes the message identified by datetimeCreated: deletes matching rows from the sms table,
     * cancels its alarms and finishes with result code 2. With a datetimeCreated of 0 it deletes
     * rows whose datetimeCreated is 0.
     */
    public void unscheduleSms(View view) {
        SmsDatabase appDatabase = SmsDatabase.getInstance(this);
        String[] whereArgs = new String[1];
        Long created = messageState.datetimeCreated;
        whereArgs[0] = created.toString();
        SmsDatabase.dbHelper.getReadableDatabase().delete("sms", "datetimeCreated=?", whereArgs);
        Context context = getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long timeInMillis = messageState.datetimeCreated;

        if (alarmManager != null) {
            Intent intent = new Intent(context, ScheduledSmsReceiver.class);
            intent.putExtra("datetimeCreated", timeInMillis);

            // The request code is datetimeCreated in whole seconds, e.g. 1,700,000,123,456 ms
            // gives 1,700,000,123, which still fits in an int; cancel matches a PendingIntent with
            // the same request code and an intent for the same component, since extras are ignored
            // in that comparison.
            int requestCode = (int) (timeInMillis / 1000L);

            alarmManager.cancel(PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE));

            // The second cancel uses the same request code with SmsSendReceiver as target, so it
            // covers a pending broadcast aimed at that receiver.
            Intent sentIntent = new Intent(context, SmsSendReceiver.class);
            sentIntent.putExtra("datetimeCreated", timeInMillis);

            alarmManager.cancel(PendingIntent.getBroadcast(context, requestCode, sentIntent, PendingIntent.FLAG_IMMUTABLE));

        }

        Intent replyToSend = new Intent();
        setResult(2, replyToSend);
        finish();
    }
}
