package unnamed;

import java.io.File;

import org.drinkless.tdlib.Client;
import org.drinkless.tdlib.TdApi;

/**
 * Once the text is sent, sends the copied file to the same chat as a document; handler gets the
 * last answer.
 */
public final class FileSendHandler implements Client.ResultHandler {
    public final long chatId;
    public final File file;
    public final Client.ResultHandler handler;

    public FileSendHandler(long chatId, File file, Client.ResultHandler handler) {
        this.chatId = chatId;
        this.file = file;
        this.handler = handler;
    }

    @Override
    public void onResult(TdApi.Object object) {
        if (object instanceof TdApi.Message) {
            TdApi.InputMessageDocument document = new TdApi.InputMessageDocument(new TdApi.InputFileLocal(file.getAbsolutePath()));
            TelegramManager.client.send(new TdApi.SendMessage(chatId, 0L, null, null, null, document), handler);
        } else {
            handler.onResult(object);
        }
    }
}
