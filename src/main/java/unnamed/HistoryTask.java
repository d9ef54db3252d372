package unnamed;

import guru.gnom.gnom_sms.GnomMessageProvider;

import java.util.ArrayList;

import org.drinkless.tdlib.TdApi;

/**
 * tg_get_messages: once the client is ready, a ContactSendHandler of mode 0 imports the phone in
 * projection[0], opens its chat and collects the chat's last messages into messages.
 */
public final class HistoryTask implements Runnable {
    public final GnomMessageProvider provider;
    public final StringBuilder track;
    public final String[] projection;
    public final String[] result;
    public final ArrayList<TdApi.Message> messages;

    public HistoryTask(GnomMessageProvider provider, StringBuilder track, String[] projection, String[] result, ArrayList<TdApi.Message> messages) {
        this.provider = provider;
        this.track = track;
        this.projection = projection;
        this.result = result;
        this.messages = messages;
    }

    @Override
    public void run() {
        TelegramManager.startClient(provider.getContext(), track, null,
                new ContactSendHandler(projection, track, result, messages), new ContactsCallback(2, result));
    }
}
