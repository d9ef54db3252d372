package unnamed;

import java.util.ArrayList;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

public final class UsernameSendHandler implements Client.ResultHandler {
    public final StringBuilder log;
    public final ContactSendHandler callback;
    public final String phone;
    public final String message;
    public final ArrayList files;


    public UsernameSendHandler(StringBuilder sb, ContactSendHandler contactSendHandler, String phone, String message, ArrayList files) {
        this.log = sb;
        this.callback = contactSendHandler;
        this.phone = phone;
        this.message = message;
        this.files = files;
    }

    /**
     * Every result is logged first. The matching constructor reports success with a null name and
     * id 0.
     */
    @Override // org.drinkless.tdlib.Client.ResultHandler
    public final void onResult(TdApi.Object object) {
        StringBuilder sb = this.log;
        sb.append("MsgSent:" + object).append("\n");
        if (object.getConstructor() == TdApi.Message.CONSTRUCTOR) {
            this.callback.accept(null, 0L);
        } else {
            // Otherwise the failure is logged and the send is retried through sendMessage, using
            // the same log builder and callback.
            TelegramManager.sendMessage(this.phone, this.message, this.files, sb.append("FailSendByUsername " + object).append("\n"), this.callback);
        }
    }
}
