/*
 * Chooses the start screen each time the activity resumes and after every permission result. With
 * no default SMS app it opens MainSettingsActivity and finishes. On first run it records the
 * current default app's package unless that is this app, then shows wizard page 0. Later runs show
 * page 1 when any of four permissions is missing, page 2 when this app is the default, and
 * otherwise open MainSettingsActivity. mainLaunched stops a second hand-off while the activity is
 * finishing.
 */
package guru.gnom.gnom_sms.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import guru.gnom.gnom_sms.R;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import unnamed.AlertControllerParams;
import unnamed.AlertDialogBuilder;
import unnamed.BaseActivity;
import unnamed.DialogButtonListener;
import unnamed.PermissionUtils;
import unnamed.PreferenceUtils;
import unnamed.WizardHost;
import unnamed.WizardPage;

public class SettingsActivity extends BaseActivity implements WizardHost {

    /**
     * Page index passed to WizardPage for the first-run screen.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Set before the first startActivity, because onResume and onRequestPermissionsResult can both
     * route again before finish completes.
     */
    public boolean mainLaunched;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
    }

    @Override
    public final void onResume() {
        super.onResume();
        routeToStartScreen();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes again right away, so a newly granted permission changes the page without waiting
        // for a resume.
        routeToStartScreen();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_with_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.action_help) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            AlertControllerParams params = builder.params;
            params.cancelable = true;
            params.message = getString(R.string.main_description);
            params.positiveButtonText = params.context.getText(R.string.ok);
            params.positiveButtonListener = new DialogButtonListener(4);
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void routeToStartScreen() {
        String defaultSmsAppPackage = Telephony.Sms.getDefaultSmsPackage(this);
        // A null default package leads straight to MainSettingsActivity, skipping every wizard
        // page.
        if (defaultSmsAppPackage == null) {
            if (!mainLaunched) {
                mainLaunched = true;
                startActivity(new Intent(this, MainSettingsActivity.class));
                finish();
            }
            return;
        }
        String initialPackage = PreferenceUtils.readString(this, "INITIAL_SMS_APP_PACKAGE", null);
        // A missing stored package marks the first run. It is stored only when another app is the
        // default, so while this app is the default the key stays unset and page 0 is shown on
        // every routing.
        if (initialPackage == null) {
            if (!defaultSmsAppPackage.equals(getPackageName())) {
                PreferenceUtils.putString(this, "INITIAL_SMS_APP_PACKAGE", defaultSmsAppPackage);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, WizardPage.newInstance(DEFAULT_CODE));
            transaction.commit();
        } else {
            // All four permissions must be granted; with any one missing, WIZARD_PASSED is set and
            // page 1 is shown.
            boolean areGranted = PermissionUtils.checkPermission(this, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
                    && PermissionUtils.checkPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                    && PermissionUtils.checkPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && PermissionUtils.checkPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (areGranted) {
                String defaultApplicationPackage = Telephony.Sms.getDefaultSmsPackage(this);
                boolean someoneElseAppIsDefault = !defaultApplicationPackage.equals(getPackageName());
                // Another app as the default SMS app leads to MainSettingsActivity; this app as
                // the default leads to wizard page 2.
                if (someoneElseAppIsDefault) {
                    if (!mainLaunched) {
                        mainLaunched = true;
                        startActivity(new Intent(this, MainSettingsActivity.class));
                        finish();
                    }
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(android.R.id.content, WizardPage.newInstance(2));
                    transaction.commit();
                }
            } else {
                PreferenceUtils.putBoolean(this, "WIZARD_PASSED", true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(android.R.id.content, WizardPage.newInstance(1));
                transaction.commit();
            }
        }
    }

}
