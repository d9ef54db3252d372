/*
 * An Android screen for editing one SMS forwarding rule. It loads the rule from saved instance
 * state or from the "entity" intent extra, or creates a new one. showRule copies the rule into the
 * form, and readInputs copies the form back before any step that needs current values. Filter and
 * channel rows open list dialogs, filter data rows open text-input dialogs, and a contact pick
 * fills the recipient. Saving needs a non-empty recipient: a rule with id 0 first gets a warning
 * dialog, while an existing rule is returned at once through finishWithResult, which writes the
 * rule's string form back into "entity".
 */
package guru.gnom.gnom_sms.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import guru.gnom.gnom_sms.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AuthInputHandler;
import unnamed.AlertControllerParams;
import unnamed.AlertDialogBuilder;
import unnamed.ArcInterpolatorBase;
import unnamed.BaseActivity;
import unnamed.FilterSelectListener;
import unnamed.InputConfirmListener;
import unnamed.ActivityClickListener;
import unnamed.ActivityDismissListener;
import unnamed.OverlayDialogAction;
import unnamed.RuleListDialog;
import unnamed.SmsDatabase;
import unnamed.SmsRule;
import unnamed.DialogButtonListener;
import unnamed.OverlayPermissionTask;

public class NewRuleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to read the phone number of a picked contact.
     */
    private static final int REQUEST_CODE_CONTACT_PICKER = 85;

    /**
     * The rule being edited, shared by all handlers below. The three type views keep the rule's
     * keys in their tags, not their shown text, and readInputs reads the keys back from those
     * tags.
     */
    public SmsRule rule;
    public EditText nameEdit;
    public ViewGroup senderLayout;
    public TextView senderFilterView;
    public TextView senderFilterDataView;
    public ViewGroup messageLayout;
    public TextView messageFilterView;
    public TextView messageFilterDataView;
    public ViewGroup channelLayout;
    public TextView channelView;
    public EditText recipientEdit;
    public SwitchCompat enabledSwitch;

    /**
     * Only these permissions are recorded by onRequestPermissionsResult for request code 124;
     * other permissions in the same result are ignored.
     */
    public final String[] requiredPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_CONTACTS};
    /**
     * Appended to on each matching result without a duplicate check, so repeated grants add
     * repeated entries.
     */
    public final ArrayList<String> grantedPermissions = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule_activity);
        setTitle(R.string.forward_rule);

        nameEdit = (EditText) findViewById(R.id.nameEditText);
        senderLayout = (ViewGroup) findViewById(R.id.senderLayout);
        senderFilterView = (TextView) findViewById(R.id.senderFilterEditText);
        senderFilterDataView = (TextView) findViewById(R.id.senderFilterDataEditText);
        messageLayout = (ViewGroup) findViewById(R.id.messageLayout);
        messageFilterView = (TextView) findViewById(R.id.messageFilterEditText);
        messageFilterDataView = (TextView) findViewById(R.id.messageFilterDataEditText);
        channelLayout = (ViewGroup) findViewById(R.id.channelLayout);
        channelView = (TextView) findViewById(R.id.channelEditText);
        recipientEdit = (EditText) findViewById(R.id.recepientEditText);
        enabledSwitch = (SwitchCompat) findViewById(R.id.isEnabledSwitch);

        senderLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        channelLayout.setOnClickListener(this);
        senderFilterDataView.setOnClickListener(this);
        messageFilterDataView.setOnClickListener(this);
        // These three rows use ActivityClickListener with the given index instead of this
        // activity's onClick.
        findViewById(R.id.searchContact).setOnClickListener(new ActivityClickListener(this, 0));
        findViewById(R.id.nameLayout).setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.recepientLayout).setOnClickListener(new ActivityClickListener(this, 2));

        Bundle bundle = getIntent().getExtras();
        // A rule saved under "SMS_STATE" before a recreation comes first, since showRule below
        // needs it. Otherwise the rule is parsed from the "entity" extra. If parsing yields null,
        // a fresh SmsRule is created below.
        rule = savedInstanceState == null ? null : savedInstanceState.getParcelable("SMS_STATE");
        // The extras are parsed only when no rule was restored, so a rule edited before recreation
        // is not replaced by the launch intent's copy.
        if (bundle != null && rule == null) {
            String entityString = (String) bundle.get("entity");
            rule = SmsRule.parse(entityString);
        }
        // Covers three cases: no extras, no "entity" extra, or a parse that returned null.
        if (rule == null) {
            rule = new SmsRule(this);
        }
        // rule is non-null from here on, which showRule and every later handler depend on.
        showRule();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate and onRestoreInstanceState read.
        if (rule != null) {
            outState.putParcelable("SMS_STATE", rule);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs after onCreate, which normally has set rule already, so this
        // only fills a gap. The form is not redrawn here.
        if (rule == null) {
            rule = savedInstanceState.getParcelable("SMS_STATE");
        }
        if (rule == null) {
            rule = new SmsRule(this);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rule, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // readInputs is not called for discard, so the returned rule holds the values from the
        // last readInputs, not any typing since then. The two item checks are independent ifs.
        if (item.getItemId() == R.id.action_discard) {
            finishWithResult(RESULT_FIRST_USER);
        }
        if (item.getItemId() == R.id.action_save) {
            readInputs();
            // The form is read first, so an empty recipient box blocks saving even if the rule
            // held a recipient before.
            if (TextUtils.isEmpty(this.rule.recipient)) {
                String message = getString(R.string.form_validation_contact);
                Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // An id of 0 marks a rule not yet stored; the dialog's OK button is wired to
                // OverlayDialogAction with index 0, and nothing returns until that runs.
                boolean addingFlow = (rule.id == 0);
                if (addingFlow) {
                    String message = getString(R.string.forward_rule_warning);
                    // The recipient number fills the format placeholder in the warning string.
                    message = String.format(message, this.rule.recipient);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(NewRuleActivity.this);
                    dialog.setMessage(message);
                    dialog.setPositiveButton(R.string.ok, new OverlayDialogAction(this, 0));
                    dialog.create();
                    dialog.show();
                } else {
                    // An existing rule skips the warning and returns RESULT_OK with the rule in
                    // the "entity" extra.
                    finishWithResult(RESULT_OK);
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem action = menu.findItem(R.id.action_discard);
        boolean addingFlow = (rule.id == 0);
        // Discard is hidden while adding, so a new rule can only be saved from this menu.
        if (addingFlow) {
            action.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The database is closed both when pausing and when destroyed.
        SmsDatabase.close();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SmsDatabase.close();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK, whatever its request code, is logged as a failed contact
        // pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CONTACT_PICKER:
                    // Copies the form into rule first, so that the showRule redraw below keeps
                    // other unsaved edits and only the recipient changes.
                    readInputs();
                    try {
                        Uri contactUri = data.getData();
                        // Reads the first row's phone number. Null data, an empty cursor or a
                        // missing column throw into the catch, where the trace is printed and rule
                        // stays unchanged; the keyboard is still hidden afterward.
                        Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                        cursor.moveToFirst();
                        int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int displayNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        String recipient = cursor.getString(phoneNumberIndex);
                        cursor.getString(displayNameIndex);
                        cursor.close();
                        this.rule.recipient = recipient;
                        showRule();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArcInterpolatorBase.hideKeyboard(this);
                    break;
                default:
                    break;
            }
        } else {
            Log.e("NewSMSActivity", "Failed to pick contact");
        }
        // Posted for every result, OK or not, with its request code. It runs 500 ms later on the
        // thread that created the Handler.
        OverlayPermissionTask task = new OverlayPermissionTask(requestCode, 2, this);
        new Handler().postDelayed(task, 500);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // permissions and grantResults are parallel arrays: entry i is granted only when
            // grantResults[i] is PERMISSION_GRANTED, and it is kept only if it is also in
            // requiredPermissions.
            case 124: {
                List<String> typedList = Arrays.asList(requiredPermissions);
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (typedList.contains(permission) && granted) {
                        grantedPermissions.add(permission);
                    }
                }
                break;
            }
            default: {
                // Request codes other than 124 go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Puts the rule under "entity", the key onCreate parses, on the same Intent that started this
     * activity, and returns that Intent as the result. It does not read the form itself, so
     * callers call readInputs first when they need current values.
     */
    public final void finishWithResult(int code) {
        getIntent().putExtra("entity", rule.toString());
        setResult(code, getIntent());
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every click first copies the form into rule, so the dialogs below start from current
        // values.
        readInputs();
        if (v.getId() == senderLayout.getId()) {
            RuleListDialog dialog = new RuleListDialog();
            // Each list dialog is built from matching key and text arrays; the sender, message and
            // channel branches differ only in their arrays and handler indexes.
            dialog.setup(this, ArcInterpolatorBase.keyTextPairs(this, R.array.sender_filter_keys, R.array.sender_filter_texts),
                    new AuthInputHandler(7), new FilterSelectListener(this, 1));
            dialog.show();
        } else if (v.getId() == messageLayout.getId()) {
            RuleListDialog dialog = new RuleListDialog();
            dialog.setup(this, ArcInterpolatorBase.keyTextPairs(this, R.array.message_filter_keys, R.array.message_filter_texts),
                    new AuthInputHandler(8), new FilterSelectListener(this, 2));
            dialog.show();
        } else if (v.getId() == channelLayout.getId()) {
            RuleListDialog dialog = new RuleListDialog();
            dialog.setup(this, ArcInterpolatorBase.keyTextPairs(this, R.array.channel_keys, R.array.channel_texts),
                    new AuthInputHandler(6), new FilterSelectListener(this, 0));
            dialog.show();
        } else if (v.getId() == senderFilterDataView.getId()) {
            // Fields are set on params and take effect when mb.show() builds the dialog.
            AlertDialogBuilder mb = new AlertDialogBuilder(this);
            AlertControllerParams params = mb.params;
            params.title = params.context.getText(R.string.sender_filter);
            params.cancelable = true;
            params.negativeButtonText = params.context.getText(R.string.cancel);
            params.negativeButtonListener = new DialogButtonListener(2);
            View dialogView = getLayoutInflater().inflate(R.layout.item_input, null);
            EditText editText = (EditText) dialogView.findViewById(R.id.editor);
            editText.setHint(R.string.enter_text);

            // Only these sender filter types carry filter data
            boolean showData;
            switch (this.rule.senderFilterType) {
                case "number_starts_from":
                case "name_starts_from":
                case "exact":
                    showData = true;
                    break;
                default:
                    showData = false;
                    break;
            }
            // Prefills the box only for types that carry data. For example, "exact" with data
            // "Bank" prefills "Bank", while "exact" with null data prefills an empty string.
            String filterData = showData && this.rule.senderFilterData != null
                    ? this.rule.senderFilterData
                    : "";
            editText.setText(filterData);
            params.view = dialogView;
            params.positiveButtonText = params.context.getText(R.string.ok);
            // The listener gets the EditText itself, so it reads the text when OK is pressed;
            // index 0 here and 1 in the message branch tell the two inputs apart.
            params.positiveButtonListener = new InputConfirmListener(this, editText, 0);
            params.onDismissListener = new ActivityDismissListener(this, 0);
            mb.show();
        } else if (v.getId() == messageFilterDataView.getId()) {
            AlertDialogBuilder mb = new AlertDialogBuilder(this);
            AlertControllerParams params = mb.params;
            params.title = params.context.getText(R.string.message_filter);
            params.cancelable = true;
            params.negativeButtonText = params.context.getText(R.string.cancel);
            params.negativeButtonListener = new DialogButtonListener(3);
            View dialogView = getLayoutInflater().inflate(R.layout.item_input, null);
            EditText editText = (EditText) dialogView.findViewById(R.id.editor);
            editText.setHint(R.string.enter_text);

            // Unlike the sender filter, every message filter type except "all" carries data.
            String filterData = !"all".equals(this.rule.messageFilterType) && this.rule.messageFilterData != null
                    ? this.rule.messageFilterData
                    : "";
            editText.setText(filterData);
            params.view = dialogView;
            params.positiveButtonText = params.context.getText(R.string.ok);
            params.positiveButtonListener = new InputConfirmListener(this, editText, 1);
            params.onDismissListener = new ActivityDismissListener(this, 1);
            mb.show();
        }
    }

    /**
     * Copies every shown rule field into the form. Filter data is only displayed here and
     * readInputs never reads it back, so it changes only through the input dialogs.
     */
    public final void showRule() {
        this.nameEdit.setText(this.rule.name);
        // Maps the stored key to its display text through the parallel key and text arrays.
        this.senderFilterView.setText(ArcInterpolatorBase.textForKey(this, this.rule.senderFilterType, R.array.sender_filter_keys, R.array.sender_filter_texts));
        this.senderFilterView.setTag(this.rule.senderFilterType);

        // Only these sender filter types carry filter data
        boolean showData;
        // A switch on a String throws NullPointerException when senderFilterType is null, so the
        // rule must carry a sender type before it is shown.
        switch (this.rule.senderFilterType) {
            case "number_starts_from":
            case "name_starts_from":
            case "exact":
                showData = true;
                break;
            default:
                showData = false;
                break;
        }
        String filterData = showData && this.rule.senderFilterData != null
                ? this.rule.senderFilterData
                : "";
        this.senderFilterDataView.setText(ArcInterpolatorBase.displayText(filterData));

        // The same three types decide visibility, so the data row is gone for any other sender
        // type.
        switch (this.rule.senderFilterType) {
            case "number_starts_from":
            case "name_starts_from":
            case "exact":
                showData = true;
                break;
            default:
                showData = false;
                break;
        }
        this.senderFilterDataView.setVisibility(showData ? View.VISIBLE : View.GONE);

        this.messageFilterView.setText(ArcInterpolatorBase.textForKey(this, this.rule.messageFilterType, R.array.message_filter_keys, R.array.message_filter_texts));
        this.messageFilterView.setTag(this.rule.messageFilterType);

        filterData = !"all".equals(this.rule.messageFilterType) && this.rule.messageFilterData != null
                ? this.rule.messageFilterData
                : "";
        this.messageFilterDataView.setText(ArcInterpolatorBase.displayText(filterData));

        // Hidden only for "all". A null message type leaves the row visible, because
        // "all".equals(null) is false.
        this.messageFilterDataView.setVisibility("all".equals(this.rule.messageFilterType) ? View.GONE : View.VISIBLE);

        this.channelView.setText(ArcInterpolatorBase.textForKey(this, this.rule.channelType, R.array.channel_keys, R.array.channel_texts));
        this.channelView.setTag(this.rule.channelType);
        this.recipientEdit.setText(this.rule.recipient);
        this.enabledSwitch.setChecked(this.rule.enabled);
    }

    /**
     * Updates name, the three type keys from the view tags, recipient and the enabled flag; both
     * filter data fields are left as they are.
     */
    public final void readInputs() {
        this.rule.name = this.nameEdit.getText().toString();
        this.rule.senderFilterType = (String) this.senderFilterView.getTag();
        this.rule.messageFilterType = (String) this.messageFilterView.getTag();
        this.rule.channelType = (String) this.channelView.getTag();
        this.rule.recipient = this.recipientEdit.getText().toString();
        this.rule.enabled = this.enabledSwitch.isChecked();
    }

}
