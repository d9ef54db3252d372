package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crm.CrmProvider;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;
import guru.gnom.gnom_sms.automation.accessibility.widgets.CreateMessageActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Reminder;
import unnamed.WindowStateManager;

/** The contact overlay that the automation service shows over a chat, with the CRM's lists. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    final Application app = RuntimeEnvironment.getApplication();
    CrmProvider crm;
    GnomMsgAutomationService service;
    FrameLayout overlay;

    @Before
    public void setUp() throws Exception {
        WindowStateManager.instance.tracked = null;
        crm = Robolectric.setupContentProvider(CrmProvider.class, "guru.gnom_dev.providers");
        crm.events.put("Anna", new JSONArray("[{id:e1,text:Haircut,startDt:1,endDt:2,status:0,payStatus:1,color:-16711936,dateStr:'01.02',timeStr:'10:00'},"
                + "{id:e2,text:Colouring,startDt:3,endDt:4,status:0,payStatus:0,color:-65536,dateStr:'03.02',timeStr:'12:00'}]"));
        crm.reminders.put("Anna", new JSONArray("[{id:r1,time:1000,text:'Call back',status:0,statusStr:Planned,pipe:p1},"
                + "{id:r2,time:2000,text:'Send price',status:0,statusStr:Planned,pipe:p1}]"));
    }

    /** The service sees a chat with the contact open in WhatsApp. */
    void openChat(String contact) {
        if (service == null) {
            service = AutomationTest.connect(app);
        }
        AutomationTest.showChat(service, "com.whatsapp", contact);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
        overlay = (FrameLayout) WindowStateManager.instance.tracked.adapter.state;
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View click(int id) {
        overlay.findViewById(id).performClick();
        idle(50);
        return overlay.findViewById(R.id.infoPanel);
    }

    String row(int position) {
        RecyclerView list = overlay.findViewById(R.id.mainRecyclerView);
        return ((TextView) list.getChildAt(position).findViewById(R.id.rowText)).getText().toString();
    }

    @Test
    public void overlayListsEventsAndRemindersAndOpensTheEditor() {
        openChat("Anna");
        assertTrue(overlay.isAttachedToWindow());
        View panel = overlay.findViewById(R.id.infoPanel);
        assertEquals(View.GONE, panel.getVisibility());

        click(R.id.gnomInfoButton);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Haircut", row(0));
        assertEquals("Colouring", row(1));

        // the other button switches the list, the same one again closes the panel
        click(R.id.gnomReminderButton);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Call back", row(0));
        assertEquals("Send price", row(1));
        click(R.id.gnomReminderButton);
        assertEquals(View.GONE, panel.getVisibility());

        click(R.id.gnomReminderButton);
        ((RecyclerView) overlay.findViewById(R.id.mainRecyclerView)).getChildAt(1).performClick();
        idle(0);
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(CreateMessageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("r2", ((Reminder) editor.getParcelableExtra("reminder")).id);
        assertEquals("Anna", editor.getStringArrayExtra("contact_data")[0]);
        assertFalse(overlay.isAttachedToWindow());
    }

    @Test
    public void crmErrorTextShowsInThePanel() {
        openChat("Boris");
        click(R.id.gnomInfoButton);
        TextView error = overlay.findViewById(R.id.errorText);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The contact Boris is not in the CRM", error.getText().toString());
        assertEquals(0, ((RecyclerView) overlay.findViewById(R.id.mainRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void userButtonSendsShowContactAndCloses() {
        openChat("Anna");
        overlay.findViewById(R.id.gnomUserButton).performClick();
        idle(0);
        assertEquals("showContact {\"name\":\"Anna\",\"source\":\"com.whatsapp\"}", crm.commands.get(0));
        assertFalse(overlay.isAttachedToWindow());
        assertNull(WindowStateManager.instance.tracked);
    }

    @Test
    public void closeFoldsTheToolbarIntoTheShortcut() {
        openChat("Anna");
        View toolbar = overlay.findViewById(R.id.toolbar);
        TextView shortcut = overlay.findViewById(R.id.shortcutBnt);
        overlay.findViewById(R.id.closeButton).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, shortcut.getVisibility());
        assertEquals("WhatsApp", shortcut.getText().toString());
        shortcut.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.GONE, shortcut.getVisibility());
    }

    @Test
    public void overlayGoesWhenAnotherChatOpensOrItTimesOut() {
        openChat("Anna");
        FrameLayout first = overlay;
        openChat("Boris");
        idle(0);
        assertFalse(first.isAttachedToWindow());
        assertTrue(overlay.isAttachedToWindow());

        idle(WindowStateManager.TIMEOUT_MS - 1000);
        assertTrue(overlay.isAttachedToWindow());
        idle(1000);
        assertFalse(overlay.isAttachedToWindow());
        assertNull(WindowStateManager.instance.tracked);
    }
}
