package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import guru.gnom.gnom_sms.activities.SettingsActivity;
import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephony;

import unnamed.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    static final String OTHER = "com.example.sms";
    static final String[] PERMISSIONS = {Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    final Application app = RuntimeEnvironment.getApplication();

    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class);

    SettingsActivity start() {
        return controller.setup().get();
    }

    static int page(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return page.getArguments().getInt("page");
    }

    static void clickStep(SettingsActivity activity) {
        activity.findViewById(R.id.wizard_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertMainSettingsStarted(SettingsActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDefaultSmsAppOpensMainSettings() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(null);
        assertMainSettingsStarted(start());
    }

    @Test
    public void firstStartWalksThroughPermissionsToMainSettings() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(OTHER);
        SettingsActivity activity = start();
        assertEquals(0, page(activity));
        assertEquals(OTHER, PreferenceUtils.readString(app, "INITIAL_SMS_APP_PACKAGE", null));

        clickStep(activity);
        assertEquals(1, page(activity));
        assertTrue(PreferenceUtils.getBoolean(app, "WIZARD_PASSED"));

        clickStep(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        shadowOf(activity).clearNextStartedActivities();
        // One permission still missing keeps page 1.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {0, 0, 0, -1});
        assertEquals(1, page(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {0, 0, 0, 0});
        assertMainSettingsStarted(activity);
    }

    @Test
    public void thisAppAsDefaultShowsFirstPageWithoutRecordingIt() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        SettingsActivity activity = start();
        assertEquals(0, page(activity));
        assertNull(PreferenceUtils.readString(app, "INITIAL_SMS_APP_PACKAGE", null));
    }

    @Test
    public void roleHeldByThisAppIsGivenBack() {
        PreferenceUtils.putString(app, "INITIAL_SMS_APP_PACKAGE", OTHER);
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        SettingsActivity activity = start();
        assertEquals(2, page(activity));
        assertTrue(((TextView) activity.findViewById(R.id.wizard_text)).getText().toString().contains(OTHER));

        clickStep(activity);
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(OTHER);
        controller.pause().resume();
        assertMainSettingsStarted(activity);
    }

    @Test
    public void helpShowsTheDescription() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(OTHER);
        SettingsActivity activity = start();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help));
        assertEquals(app.getString(R.string.main_description),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
