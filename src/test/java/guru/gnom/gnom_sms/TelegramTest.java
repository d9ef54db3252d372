package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.SwitchPreference;

import guru.gnom.gnom_sms.automation.MainSettingsActivity;

import java.util.function.BooleanSupplier;

import org.drinkless.tdlib.TdApi;
import org.drinkless.tdlib.TelegramServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PreferenceUtils;
import unnamed.TelegramManager;

/**
 * The Telegram login from the settings and the provider's tg_* calls, on the in-memory Telegram of
 * stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class TelegramTest {
    private static int accounts;
    private final Context context = RuntimeEnvironment.getApplication();
    private AlertDialog lastPrompt;

    /** Each test starts as a new process would, with its own database directory. */
    @Before
    public void newProcess() {
        TelegramManager.authorized = false;
    }

    @Test
    public void settingsSwitchLogsInAndOut() throws Exception {
        TelegramServer.addUser("+1 555 0100", "Ann", "Lee", null);
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        SwitchPreference telegram = activity.settingsFragment.findPreference("telegram");

        telegram.performClick();
        answer("+1 555 0100");
        answer("12345");
        waitFor(telegram::isChecked);
        assertTrue(TelegramManager.authorized);

        telegram.performClick();
        waitFor(() -> !telegram.isChecked());
        assertFalse(TelegramManager.authorized);

        telegram.performClick();
        prompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> TelegramManager.authState instanceof TdApi.AuthorizationStateClosed);
        assertFalse(telegram.isChecked());
    }

    @Test
    public void callsAnswerWhyTelegramIsNotReady() {
        Bundle off = query("tg_perm", null, null);
        assertEquals(-1, off.getInt("r"));
        assertEquals("Telegram functions if OFF", off.getString("e"));

        PreferenceUtils.putBoolean(context, "telegram", true);
        assertEquals(0, query("tg_perm", null, null).getInt("r"));
        Bundle notLoggedIn = query("tg_get_last_contacts", null, "5");
        assertEquals(-1, notLoggedIn.getInt("r"));
        assertEquals("Telegram is not authorized", notLoggedIn.getString("e"));
    }

    @Test
    public void findsUsersByPhoneAndId() throws Exception {
        long bob = TelegramServer.addUser("+1 555 0200", "Bob", "Ray", null);
        logIn();

        Bundle byPhone = query("tg_get_user_by_phone", null, "15550200");
        assertEquals(0, byPhone.getInt("r"));
        JSONObject user = new JSONObject(byPhone.getString("v"));
        assertEquals(bob, user.getLong("id"));
        assertEquals("Bob Ray", user.getString("n"));
        Bundle unknownPhone = query("tg_get_user_by_phone", null, "15550299");
        assertEquals(-1, unknownPhone.getInt("r"));
        assertEquals("NoUser", unknownPhone.getString("e"));

        Bundle byId = query("tg_get_user_by_id", null, String.valueOf(bob));
        assertEquals(0, byId.getInt("r"));
        assertEquals("Bob Ray", new JSONObject(byId.getString("v")).getString("n"));
        assertEquals(-2, query("tg_get_user_by_id", null, "999999").getInt("r"));
    }

    @Test
    public void sentMessagesComeBackInHistoryAndChats() throws Exception {
        long carl = TelegramServer.addUser("+1 555 0300", "Carl", "Orr", "carl");
        logIn();

        Bundle byPhone = query("tg_send", new String[] {"", "Hello", "+1 555 0300"}, null);
        assertEquals(0, byPhone.getInt("r"));
        assertEquals(String.valueOf(carl), byPhone.getString("tgUserId"));
        assertNotEquals(0L, PreferenceUtils.getLong(context, "LAST_SEND_TIME", 0L));
        assertEquals(0, query("tg_send", new String[] {String.valueOf(carl), "World", ""}, null).getInt("r"));
        assertEquals(0, query("tg_send", new String[] {"", "Hi", "", "{\"tgUsername\":\"@carl\"}"}, null).getInt("r"));
        Bundle noUser = query("tg_send", new String[] {"", "Hello", "+1 555 0399"}, null);
        assertEquals(-2, noUser.getInt("r"));
        assertEquals("No User", noUser.getString("e"));

        JSONArray history = list(query("tg_get_messages", new String[] {"+1 555 0300", "10"}, null));
        assertEquals(3, history.length());
        assertEquals("Hi", history.getJSONObject(0).getString("t"));
        assertEquals("Hello", history.getJSONObject(2).getString("t"));
        assertEquals(1, history.getJSONObject(2).getInt("o"));

        JSONObject chat = list(query("tg_get_last_contacts", null, "5")).getJSONObject(0);
        assertEquals("Carl Orr", chat.getString("n"));
        assertEquals("Hi", chat.getString("t"));
        assertEquals(carl, chat.getLong("id"));
    }

    /** Logs a new account in, answering each prompt at once. */
    private void logIn() throws InterruptedException {
        PreferenceUtils.putBoolean(context, "telegram", true);
        String phone = "+1 555 09" + ++accounts;
        TelegramManager.startClient(context, new StringBuilder(),
                (type, title, link, handler) -> handler.onResult(type == 1 ? phone : "Zoe"), () -> { }, error -> { });
        waitFor(() -> TelegramManager.authorized);
    }

    private Bundle query(String path, String[] projection, String selection) {
        Uri uri = Uri.parse("content://guru.gnom.gnom_sms.providers/" + path);
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null)) {
            return cursor.getExtras();
        }
    }

    private static JSONArray list(Bundle result) throws Exception {
        assertEquals(0, result.getInt("r"));
        return new JSONObject(result.getString("v")).getJSONArray("list");
    }

    private AlertDialog prompt() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != lastPrompt);
        return lastPrompt = ShadowAlertDialog.getLatestAlertDialog();
    }

    private void answer(String text) throws InterruptedException {
        AlertDialog dialog = prompt();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Runs the main looper until the condition holds; TDLib answers on its own thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
