package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import guru.gnom.gnom_sms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds one control of the schedule form to the message and writes each change into it: kind 0
 * the contact field with its contacts autocomplete, 2 the message text, 3 the SIM spinner.
 */
public final class FormBinder implements TextWatcher, AdapterView.OnItemSelectedListener {
    public final int kind;
    public Object view;
    public Object fields;
    public Object activity;
    /** The autocomplete's rows, "Name" and "Phone" each. */
    private final ArrayList<HashMap<String, String>> contacts = new ArrayList<>();
    private final ArrayList<Integer> subscriptionIds = new ArrayList<>();

    public FormBinder(int kind) {
        this.kind = kind;
    }

    public final void bind() {
        ContactFields message = (ContactFields) fields;
        if (kind == 3) {
            Activity host = (Activity) activity;
            ArrayList<String> names = new ArrayList<>();
            if (PermissionUtils.checkPermission(host, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                List<SubscriptionInfo> list = host.getSystemService(SubscriptionManager.class).getActiveSubscriptionInfoList();
                for (int i = 0; list != null && i < list.size(); i++) {
                    names.add(String.valueOf(list.get(i).getDisplayName()));
                    subscriptionIds.add(list.get(i).getSubscriptionId());
                }
            }
            Spinner spinner = (Spinner) view;
            // Without a SIM list the message goes by the default SIM.
            spinner.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
            spinner.setAdapter(new ArrayAdapter<>(host, R.layout.spinner_item, names));
            spinner.setSelection(Math.max(0, subscriptionIds.indexOf(message.subscriptionId)), false);
            // The message goes by the SIM that the spinner shows, even when it is left untouched.
            if (!subscriptionIds.isEmpty()) {
                message.subscriptionId = subscriptionIds.get(spinner.getSelectedItemPosition());
            }
            spinner.setOnItemSelectedListener(this);
            return;
        }
        EditText input = (EditText) view;
        input.setText(kind == 0 ? message.contact : message.message);
        input.addTextChangedListener(this);
        if (kind == 0 && activity != null) {
            Activity host = (Activity) activity;
            Cursor cursor = host.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
            while (cursor != null && cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                row.put("Name", cursor.getString(0));
                row.put("Phone", cursor.getString(1));
                contacts.add(row);
            }
            if (cursor != null) {
                cursor.close();
            }
            AutoCompleteTextView autoComplete = (AutoCompleteTextView) input;
            autoComplete.setAdapter(new SimpleAdapter(host, contacts, android.R.layout.simple_list_item_2,
                    new String[]{"Name", "Phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
            autoComplete.setOnItemClickListener(new PopupItemClickListener(1,
                    new ContactPickerBinding(autoComplete, host, new ContactEntry())));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ContactFields message = (ContactFields) fields;
        String text = s.toString();
        if (kind == 2) {
            message.message = text;
            return;
        }
        message.contact = text;
        // A contact picked from the autocomplete shows as contact_format: its phone is the address.
        for (HashMap<String, String> row : contacts) {
            String phone = TextUtils.isEmpty(row.get("Phone")) ? "" : PhoneFormatter.format(row.get("Phone"));
            if (text.equals(((Activity) activity).getString(R.string.contact_format, row.get("Name"), phone))) {
                message.contact = phone;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((ContactFields) fields).subscriptionId = subscriptionIds.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
