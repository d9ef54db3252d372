package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import guru.gnom.gnom_sms.R;

/**
 * A set-up wizard page: 0 the first start, 1 the missing permissions, 2 giving the SMS role back to
 * the app recorded in INITIAL_SMS_APP_PACKAGE. Its button does that step.
 */
public final class WizardPage extends Fragment implements View.OnClickListener {

    public static WizardPage newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        WizardPage wizardPage = new WizardPage();
        wizardPage.setArguments(args);
        return wizardPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int page = getArguments().getInt("page");
        View view = inflater.inflate(R.layout.wizard_page, container, false);
        String text = getResources().getStringArray(R.array.wizard_texts)[page];
        ((TextView) view.findViewById(R.id.wizard_text)).setText(String.format(text,
                PreferenceUtils.readString(getActivity(), "INITIAL_SMS_APP_PACKAGE", null)));
        Button button = view.findViewById(R.id.wizard_button);
        button.setText(getResources().getStringArray(R.array.wizard_buttons)[page]);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        int page = getArguments().getInt("page");
        if (page == 1) {
            PermissionUtils.requestPermissions(activity, new String[] {Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE}, 1);
        } else if (page == 2) {
            // Since Android 10 only the user can give the role to another app, in the default apps.
            Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                    : new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
                    PreferenceUtils.readString(activity, "INITIAL_SMS_APP_PACKAGE", null));
            startActivity(intent);
        } else {
            ((WizardHost) activity).routeToStartScreen();
        }
    }
}
