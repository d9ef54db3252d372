package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
    final MainSettingsActivity.SettingsFragment fragment = activity.settingsFragment;

    /** Presses OK on the dialog shown last and returns the settings screen that it opened. */
    ShadowActivity.IntentForResult confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    void returnFrom(ShadowActivity.IntentForResult started) {
        activity.onActivityResult(started.requestCode, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithItsEntries() {
        shadowOf(Looper.getMainLooper()).idle();
        SwitchPreference telegram = fragment.findPreference("telegram");
        assertFalse(MainSettingsActivity.readBooleanSetting(app, "telegram"));
        telegram.setChecked(true);
        assertTrue(MainSettingsActivity.readBooleanSetting(app, "telegram"));
        assertFalse(((SwitchPreference) fragment.findPreference("integration")).isChecked());

        Preference service = fragment.findPreference("service");
        assertTrue(service.isVisible());
        service.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void integrationAsksForOverlayThenContacts() {
        SwitchPreference integration = fragment.findPreference("integration");
        integration.performClick();
        ShadowActivity.IntentForResult overlay = confirmDialog();
        assertEquals(10, overlay.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.intent.getAction());

        // Coming back without the overlay drops the result.
        returnFrom(overlay);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(integration.isChecked());

        ShadowSettings.setCanDrawOverlays(true);
        returnFrom(overlay);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(102, request.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        assertFalse(integration.isChecked());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(102, request.requestedPermissions, new int[] {0});
        assertTrue(integration.isChecked());
        assertTrue(MainSettingsActivity.readBooleanSetting(app, "integration"));
    }

    @Test
    public void batteryEntryAsksToIgnoreOptimisation() {
        Preference battery = fragment.findPreference("battery");
        assertEquals(app.getString(R.string.battery_optimized), battery.getSummary());
        battery.performClick();
        ShadowActivity.IntentForResult request = confirmDialog();
        assertEquals(15, request.requestCode);

        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(powerManager).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        returnFrom(request);
        assertEquals(app.getString(R.string.battery_ignored), battery.getSummary());
    }
}
