package unnamed;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import guru.gnom.gnom_sms.R;

import java.util.List;

import org.drinkless.tdlib.TdApi;

/**
 * One class serves several callbacks. kind picks the behaviour in each method.
 */
public final class AuthInputHandler implements ObjectPairCallback, ErrorCallback {
    public final int kind;

    public AuthInputHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The node list must be non-empty, or get(0) throws. Kinds 0 and 2 return null when the wanted
     * node has no text.
     */
    public Object selectNode(Object nodes) {
        switch (kind) {
            case 0:
                List<AccessibilityNodeInfo> list = (List) nodes;
                return (list.get(0) == null || list.get(0).getChildCount() <= 1 || list.get(0).getChild(1).getText() == null) ? null : list.get(0).getChild(1);
            case 1:
                return ((List<AccessibilityNodeInfo>) nodes).get(0);
            case 2:
                return (((List<AccessibilityNodeInfo>) nodes).get(0).getText() != null) ? ((List<AccessibilityNodeInfo>) nodes).get(0) : null;
            default:
                return ((List<AccessibilityNodeInfo>) nodes).get(0);
        }
    }

    @Override
    public void onResult(Object value) {
        switch (kind) {
            case 9:
                String phone = (String) value;
                if (!phone.equals("cancel")) {
                    TelegramManager.client.send(new TdApi.SetAuthenticationPhoneNumber(phone, null), new TdResultHandler());
                } else {
                    TelegramManager.client.send(new TdApi.LogOut(), new TdResultHandler());
                }
                return;
            case 10:
                String email = (String) value;
                if (!email.equals("cancel")) {
                    TelegramManager.client.send(new TdApi.SetAuthenticationEmailAddress(email), new TdResultHandler());
                } else {
                    TelegramManager.client.send(new TdApi.LogOut(), new TdResultHandler());
                }
                return;
            case 11:
                String emailCode = (String) value;
                if (!emailCode.equals("cancel")) {
                    TelegramManager.client.send(new TdApi.CheckAuthenticationEmailCode(new TdApi.EmailAddressAuthenticationCode(emailCode)), new TdResultHandler());
                } else {
                    TelegramManager.client.send(new TdApi.LogOut(), new TdResultHandler());
                }
                return;
            case 12:
                String code = (String) value;
                if (!code.equals("cancel")) {
                    TelegramManager.client.send(new TdApi.CheckAuthenticationCode(code), new TdResultHandler());
                } else {
                    TelegramManager.client.send(new TdApi.LogOut(), new TdResultHandler());
                }
                return;
            case 13:
                // The entered value is carried into the next prompt, which asks for the last name.
                TelegramManager.authListener.requestInput(6, TelegramManager.appContext.getString(R.string.auth_get_last_name), null, new TdDispatcher(7, (String) value));
                return;
            default:
                if (!TextUtils.equals("cancel", (String) value)) {
                    TelegramManager.client.send(new TdApi.CheckAuthenticationPassword((String) value), new TdResultHandler());
                }
                return;
        }
    }

    @Override
    public void accept(Object nodeWrapper, Object view) {
        switch (kind) {
            case 6:
                ((TextView) ((View) view).findViewById(R.id.titleTextView)).setText((CharSequence) ((Pair) nodeWrapper).second);
                return;
            case 7:
                ((TextView) ((View) view).findViewById(R.id.titleTextView)).setText((CharSequence) ((Pair) nodeWrapper).second);
                return;
            default:
                ((TextView) ((View) view).findViewById(R.id.titleTextView)).setText((CharSequence) ((Pair) nodeWrapper).second);
                return;
        }
    }
}
