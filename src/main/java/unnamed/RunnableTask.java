package unnamed;

import android.widget.TextView;

import guru.gnom.gnom_sms.automation.TestSendMessageActivity;

/** UI-thread work of the test-send screen; kind 4 adds a send's result to sendResultView. */
public final class RunnableTask implements Runnable {
    public final TestSendMessageActivity activity;
    public final int kind;
    public final String text;

    public RunnableTask(TestSendMessageActivity activity, int kind, String text) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
    }

    /** The view's tag keeps the results shown so far. */
    @Override
    public void run() {
        TextView view = activity.sendResultView;
        String shown = view.getTag() + text;
        view.setTag(shown);
        view.setText(shown);
    }
}
