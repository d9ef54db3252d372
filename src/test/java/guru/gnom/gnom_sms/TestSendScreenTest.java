package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;
import guru.gnom.gnom_sms.automation.TestSendMessageActivity;

import org.drinkless.tdlib.TelegramServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceUtils;
import unnamed.TelegramManager;
import unnamed.TestSendClickListener;

/** The test-send screen: its channels, its send order and a send through it. */
@RunWith(RobolectricTestRunner.class)
public class TestSendScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GnomMsgAutomationService.instance = null;
    }

    TestSendMessageActivity open() {
        AutomationTest.install(app, "com.whatsapp");
        AutomationTest.install(app, "com.viber.voip");
        return Robolectric.buildActivity(TestSendMessageActivity.class).setup().get();
    }

    int shown(TestSendMessageActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheAvailableChannelsAndBuildsTheOrder() {
        AutomationTest.connect(app);
        TestSendMessageActivity screen = open();
        assertEquals(View.VISIBLE, shown(screen, R.id.whatsAppSwitch));
        assertEquals(View.GONE, shown(screen, R.id.whatsAppBusSwitch));
        assertEquals(View.VISIBLE, shown(screen, R.id.viberSwitch));
        assertEquals(View.GONE, shown(screen, R.id.telegramSwitch));

        PreferenceUtils.putBoolean(app, "telegram", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shown(screen, R.id.telegramSwitch));

        screen.findViewById(R.id.telegramSwitch).performClick();
        screen.findViewById(R.id.whatsAppSwitch).performClick();
        Button queue = screen.findViewById(R.id.queueButton);
        assertEquals("Send order:\nWhatsApp -> Telegram", queue.getText().toString());
        screen.findViewById(R.id.whatsAppSwitch).performClick();
        assertEquals("Telegram", queue.getText().toString());
    }

    @Test
    public void sendShowsTheResultOfTheOrder() throws Exception {
        GnomMsgAutomationService service = AutomationTest.connect(app);
        TestSendMessageActivity screen = open();
        screen.findViewById(R.id.whatsAppSwitch).performClick();
        ((TextView) screen.findViewById(R.id.phoneEditText)).setText("79001234567");
        ((TextView) screen.findViewById(R.id.messageEditText)).setText("Hello");
        screen.findViewById(R.id.sendButton).performClick();

        AutomationTest.openChat(service, "com.whatsapp");
        TextView result = screen.sendResultView;
        AutomationTest.waitFor("the send result", () -> result.getText().length() > 0);
        assertEquals("WApp: sent\n", result.getText().toString());
    }

    @Test
    public void serviceOffHidesWhatsAppAndTheOrderFallsBackToTelegram() throws Exception {
        TelegramServer.addUser("+1 555 0400", "Dan", "Lee", null);
        PreferenceUtils.putBoolean(app, "telegram", true);
        TestSendMessageActivity screen = open();
        assertEquals(View.GONE, shown(screen, R.id.whatsAppSwitch));
        TelegramManager.authorized = false;
        TelegramManager.startClient(app, new StringBuilder(),
                (type, title, link, handler) -> handler.onResult(type == 1 ? "+1 555 0990" : "Zoe"), () -> { }, error -> { });
        AutomationTest.waitFor("the Telegram login", () -> TelegramManager.authorized);
        assertEquals("WApp: Automation service is off\nTg: sent\n",
                TestSendClickListener.send(app, "WApp:Tg", "+1 555 0400", "Hi"));
    }
}
