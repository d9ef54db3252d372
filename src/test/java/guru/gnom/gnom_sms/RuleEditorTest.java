package guru.gnom.gnom_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import guru.gnom.gnom_sms.activities.NewRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.SmsRule;

@RunWith(RobolectricTestRunner.class)
public class RuleEditorTest {

    /** The contacts app's answer to a picked phone: one row with its number and name. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone.NUMBER, Phone.DISPLAY_NAME});
            cursor.addRow(new Object[] {"+79001234567", "Ann"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static ActivityController<NewRuleActivity> start(SmsRule rule) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewRuleActivity.class);
        if (rule != null) {
            intent.putExtra("entity", rule.toString());
        }
        return Robolectric.buildActivity(NewRuleActivity.class, intent).setup();
    }

    /** Picks row `row` of the list dialog that `layout` opens, after checking the row's text. */
    private static void pick(View layout, int row, String text) {
        layout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(text, ((TextView) view.findViewById(R.id.titleTextView)).getText().toString());
        shadowOf(dialog).clickOnItem(row);
        ShadowLooper.idleMainLooper();
    }

    private static void type(View dataView, String text) {
        dataView.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editor)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newRuleFilledThroughEveryDialogComesBackConfirmed() {
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        ActivityController<NewRuleActivity> controller = start(null);
        NewRuleActivity activity = controller.get();
        assertEquals(View.GONE, activity.senderFilterDataView.getVisibility());
        activity.nameEdit.setText("Bank");
        pick(activity.senderLayout, 1, "Number starts with");
        assertEquals(View.VISIBLE, activity.senderFilterDataView.getVisibility());
        type(activity.senderFilterDataView, "900");
        pick(activity.messageLayout, 1, "Text contains");
        type(activity.messageFilterDataView, "code");
        pick(activity.channelLayout, 1, "Telegram");
        activity.enabledSwitch.setChecked(false);

        activity.findViewById(R.id.searchContact).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
        ShadowLooper.idleMainLooper();
        assertEquals("+79001234567", activity.recipientEdit.getText().toString());

        controller.recreate();
        activity = controller.get();
        assertEquals("Text contains", activity.messageFilterView.getText().toString());
        RoboMenu options = new RoboMenu(activity);
        activity.onCreateOptionsMenu(options);
        activity.onPrepareOptionsMenu(options);
        assertFalse(options.findItem(R.id.action_discard).isVisible());

        menu(activity, R.id.action_save);
        assertFalse(activity.isFinishing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("+79001234567"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SmsRule rule = SmsRule.parse(shadowOf(activity).getResultIntent().getStringExtra("entity"));
        assertEquals("Bank", rule.name);
        assertEquals("number_starts_from", rule.senderFilterType);
        assertEquals("900", rule.senderFilterData);
        assertEquals("contains", rule.messageFilterType);
        assertEquals("code", rule.messageFilterData);
        assertEquals("Tg", rule.channelType);
        assertEquals("+79001234567", rule.recipient);
        assertFalse(rule.enabled);
        assertEquals(rule.toString(), activity.rule.toString());
    }

    @Test
    public void storedRuleSavesAtOnceAndDiscardsWithFirstUser() {
        SmsRule stored = new SmsRule(RuntimeEnvironment.getApplication());
        stored.id = 5;
        stored.recipient = "+1555";
        stored.messageFilterType = "starts_from";
        stored.messageFilterData = "PIN";
        NewRuleActivity activity = start(stored).get();
        assertEquals("Any sender", activity.senderFilterView.getText().toString());
        assertEquals("PIN", activity.messageFilterDataView.getText().toString());
        menu(activity, R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(stored.toString(), shadowOf(activity).getResultIntent().getStringExtra("entity"));

        activity = start(stored).get();
        RoboMenu options = new RoboMenu(activity);
        activity.onCreateOptionsMenu(options);
        activity.onPrepareOptionsMenu(options);
        assertTrue(options.findItem(R.id.action_discard).isVisible());
        menu(activity, R.id.action_discard);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        assertEquals(stored.toString(), shadowOf(activity).getResultIntent().getStringExtra("entity"));
    }

    @Test
    public void emptyRecipientReturnsNothing() {
        NewRuleActivity activity = start(null).get();
        menu(activity, R.id.action_save);
        assertFalse(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.form_validation_contact), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parseRefusesTextThatIsNoRule() {
        assertNull(SmsRule.parse(null));
        assertNull(SmsRule.parse("not a rule"));
        assertNull(SmsRule.parse("{\"id\":1}"));
    }
}
