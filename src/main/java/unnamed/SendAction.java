package unnamed;

import android.content.Context;

/**
 * The Telegram step of a send order: sends through TDLib to the contact that the phone imports
 * and waits up to 60 s for ContactSendHandler to hand the result back.
 */
public final class SendAction extends AutoAction {

    public SendAction(StringBuilder log) {
        super(log);
    }

    @Override
    public String send(Context context, String channel, String phone, String text) {
        String error = AppUtils.checkTelegramReady(context);
        if (error != null) {
            return error;
        }
        String inProgress = "inProgress";
        String[] results = {inProgress};
        String[] ids = {null};
        Thread thread = Thread.currentThread();
        synchronized (thread) {
            TelegramManager.sendMessage(phone, text, null, log, new ContactSendHandler(this, thread, results, ids));
            long end = System.currentTimeMillis() + 60000L;
            try {
                while (results[0] == inProgress && System.currentTimeMillis() < end) {
                    thread.wait(Math.max(1L, end - System.currentTimeMillis()));
                }
            } catch (InterruptedException e) {
                return e.toString();
            }
        }
        return results[0] == inProgress ? "Timeout" : results[0];
    }
}
