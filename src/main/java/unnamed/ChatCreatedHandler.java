package unnamed;

import android.net.Uri;

import java.util.List;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Sends the text and files to the private chat once it is opened, then hands the result (null
 * when sent) and the user id to next.
 */
public final class ChatCreatedHandler implements Client.ResultHandler {
    public final ContactSendHandler next;
    public final StringBuilder log;
    public final String text;
    public final List<Uri> files;
    public final long userId;

    public ChatCreatedHandler(ContactSendHandler next, StringBuilder log, String text, List<Uri> files, long userId) {
        this.next = next;
        this.log = log;
        this.text = text;
        this.files = files;
        this.userId = userId;
    }

    @Override
    public void onResult(TdApi.Object object) {
        log.append("Result:").append(object).append("\n");
        if (object instanceof TdApi.Chat) {
            TelegramManager.sendTextMessage(((TdApi.Chat) object).id, text, files, this);
        } else {
            next.accept(object instanceof TdApi.Message ? null : object.toString(), userId);
        }
    }
}
