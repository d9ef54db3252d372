package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import crm.CrmProvider;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephony.ShadowSms;

import unnamed.AppUtils;
import unnamed.PreferenceUtils;

/** The provider's messenger calls, through the service on chat screens made here. */
@RunWith(RobolectricTestRunner.class)
public class AutomationTest {
    static final String MESSAGE = "{\"messenger\":\"WApp\",\"phone\":\"+7 900 123-45-67\",\"text\":\"Hi there\"}";

    final Application app = RuntimeEnvironment.getApplication();
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    GnomMsgAutomationService service;

    @After
    public void tearDown() {
        GnomMsgAutomationService.instance = null;
    }

    /** Turns the service on and connects it. */
    public static GnomMsgAutomationService connect(Application app) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:guru.gnom.gnom_sms/.automation.GnomMsgAutomationService");
        GnomMsgAutomationService service = Robolectric.setupService(GnomMsgAutomationService.class);
        service.onServiceConnected();
        return service;
    }

    public static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static AccessibilityNodeInfo node(String packageName, String viewId, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(packageName);
        node.setViewIdResourceName(viewId);
        node.setText(text);
        return node;
    }

    /** Shows a chat with the contact's name and a send button; gives the button. */
    public static AccessibilityNodeInfo showChat(GnomMsgAutomationService service, String packageName, String contact) {
        AccessibilityNodeInfo root = node(packageName, null, null);
        AccessibilityNodeInfo send = node(packageName, packageName + ":id/send", null);
        shadowOf(root).addChild(node(packageName, packageName + ":id/conversation_contact_name", contact));
        shadowOf(root).addChild(send);
        shadowOf(service).setRootInActiveWindow(root);
        return send;
    }

    /** Runs the main looper until done holds, up to 5 s, else fails with what it waited for. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The future's value, waited for up to 5 s. */
    static <T> T answer(Future<T> future, String what) throws Exception {
        try {
            return future.get(5, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Waits for a task, then shows its chat and sends the screen's event. */
    public static AccessibilityNodeInfo openChat(GnomMsgAutomationService service, String packageName) throws InterruptedException {
        waitFor("a messenger task", () -> service.task != null);
        AccessibilityNodeInfo send = showChat(service, packageName, "Anna");
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        return send;
    }

    Bundle query(String path, String selection) {
        return app.getContentResolver().query(Uri.parse("content://guru.gnom.gnom_sms.providers/" + path), null, selection, null, null).getExtras();
    }

    @Test
    public void sendMessengerOpensTheChatAndTheServicePressesSend() throws Exception {
        install(app, "com.whatsapp");
        service = connect(app);
        Future<Bundle> answer = worker.submit(() -> query("send_messenger", MESSAGE));
        AccessibilityNodeInfo send = openChat(service, "com.whatsapp");

        assertEquals(0, answer(answer, "the provider's answer").getInt("r"));
        assertTrue(shadowOf(send).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=79001234567&text=Hi%20there", chat.getDataString());
    }

    @Test
    public void aSendWhileOneRunsIsBusy() throws Exception {
        install(app, "com.whatsapp");
        service = connect(app);
        Future<String> first = worker.submit(() -> AppUtils.sendMessengerMessage(app, MESSAGE, new StringBuilder()));
        waitFor("a messenger task", () -> service.task != null);
        Bundle busy = query("send_messenger", MESSAGE);
        assertEquals(-1, busy.getInt("r"));
        assertEquals("sender is busy", busy.getString("e"));

        openChat(service, "com.whatsapp");
        assertEquals("", answer(first, "the first send"));
    }

    @Test
    public void sendFailuresAnswerMinusTwoWithTheReason() {
        service = connect(app);
        Bundle missing = query("send_messenger", MESSAGE);
        assertEquals(-2, missing.getInt("r"));
        assertEquals("com.whatsapp is not installed", missing.getString("e"));

        install(app, "com.whatsapp");
        assertEquals(-2, query("send_messenger", "{\"messenger\":\"WApp\"}").getInt("r"));

        GnomMsgAutomationService.instance = null;
        assertEquals("Automation service is off", query("send_messenger", MESSAGE).getString("e"));
    }

    @Test
    public void sendMessengerFilesSharesThemToTheChat() throws Exception {
        install(app, "com.whatsapp");
        service = connect(app);
        String files = "{\"messenger\":\"WApp\",\"phone\":\"79001234567\",\"filesUri\":\"content://media/1\"}";
        Future<Bundle> answer = worker.submit(() -> query("send_messenger_files", files));
        AccessibilityNodeInfo send = openChat(service, "com.whatsapp");

        assertEquals(0, answer(answer, "the provider's answer").getInt("r"));
        assertTrue(shadowOf(send).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("79001234567@s.whatsapp.net", share.getStringExtra("jid"));

        Bundle bad = query("send_messenger_files", "{\"messenger\":\"WApp\"}");
        assertEquals(-1, bad.getInt("r"));
        assertTrue(bad.getString("e").contains("phone"));
    }

    @Test
    public void getMessengerContactHandsTheOpenChatsContactToTheCrm() {
        CrmProvider crm = Robolectric.setupContentProvider(CrmProvider.class, "guru.gnom_dev.providers");
        service = connect(app);
        showChat(service, "com.whatsapp", "Anna");
        assertEquals(0, query("get_messenger_contact", "WApp").getInt("r"));
        assertEquals("showContact {\"name\":\"Anna\",\"source\":\"com.whatsapp\"}", crm.commands.get(0));

        ShadowSms.setDefaultSmsPackage("com.android.mms");
        String[][] chats = {{"Tg", "org.telegram.messenger", "chat_title"}, {"Tlgr", "org.telegram.messenger", "chat_title"}, {"Sms", "com.android.mms", "conversation_title"}};
        for (String[] chat : chats) {
            AccessibilityNodeInfo root = node(chat[1], null, null);
            shadowOf(root).addChild(node(chat[1], chat[1] + ":id/" + chat[2], "Boris"));
            shadowOf(service).setRootInActiveWindow(root);
            assertEquals(0, query("get_messenger_contact", chat[0]).getInt("r"));
            assertEquals("showContact {\"name\":\"Boris\",\"source\":\"" + chat[1] + "\"}", crm.commands.get(crm.commands.size() - 1));
        }
        assertEquals("No open chat in org.telegram.messenger", query("get_messenger_contact", "Tg").getString("e"));

        AccessibilityNodeInfo toolbar = node("com.viber.voip", "com.viber.voip:id/toolbar", null);
        shadowOf(toolbar).addChild(node("com.viber.voip", null, "Back"));
        shadowOf(service).setRootInActiveWindow(toolbar);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        assertEquals("No open chat in com.viber.voip", query("get_messenger_contact", "Vb").getString("e"));
        assertEquals("Unknown messenger", query("get_messenger_contact", "Xx").getString("e"));
    }

    @Test
    public void automationPermsNeedTheOverlayAndTheService() {
        assertEquals(-1, query("automation_perms", null).getInt("r"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(-1, query("automation_perms", null).getInt("r"));
        connect(app);
        assertEquals(0, query("automation_perms", null).getInt("r"));
    }

    @Test
    public void setParamWakeOnActivateScreenSetsNotifyGnom() {
        for (String value : new String[] {"1", "0"}) {
            app.getContentResolver().query(Uri.parse("content://guru.gnom.gnom_sms.providers/set_param"),
                    new String[] {"wake_on_activate_screen"}, null, new String[] {value}, null);
            assertEquals(value.equals("1"), PreferenceUtils.getBoolean(app, "notify_gnom"));
        }
    }
}
