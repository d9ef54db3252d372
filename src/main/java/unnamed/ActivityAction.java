package unnamed;

import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.preference.TwoStatePreference;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

/**
 * The Telegram login on the main settings screen. Kind 0, the authCallback, checks the "telegram"
 * switch once logged in; kind 1, the errorCallback, shows why the client did not start; kind 2 is
 * the screen's holder, which shows each login prompt as a dialog with an input, or the link of
 * type 3 alone.
 */
public final class ActivityAction implements Callback, ErrorCallback, AuthListener {
    public final MainSettingsActivity activity;
    public final int kind;

    public ActivityAction(MainSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void call() {
        activity.runOnUiThread(() -> {
            MainSettingsActivity.SettingsFragment fragment = activity.settingsFragment;
            if (fragment != null) {
                ((TwoStatePreference) fragment.findPreference("telegram")).setChecked(true);
            }
        });
    }

    @Override
    public void onResult(Object error) {
        activity.runOnUiThread(() -> Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_LONG).show());
    }

    @Override
    public void requestInput(int type, String title, String link, ErrorCallback handler) {
        activity.runOnUiThread(() -> {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            AlertControllerParams params = builder.params;
            params.title = title;
            params.cancelable = false;
            params.positiveButtonText = activity.getString(R.string.ok);
            if (handler == null) {
                params.message = link;
            } else {
                EditText input = new EditText(activity);
                input.setInputType(type == 1 ? InputType.TYPE_CLASS_PHONE : type == 2 ? InputType.TYPE_CLASS_NUMBER
                        : type == 7 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
                params.view = input;
                params.positiveButtonListener = (dialog, which) -> handler.onResult(input.getText().toString());
                params.negativeButtonText = activity.getString(R.string.cancel);
                params.negativeButtonListener = (dialog, which) -> handler.onResult("cancel");
            }
            builder.show();
        });
    }
}
