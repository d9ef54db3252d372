package unnamed;

import android.view.View;

import androidx.preference.TwoStatePreference;

/**
 * kind 3: runs the task that a DrawSyncExecutor holds; kind 9: turns the Telegram switch off after
 * a logout; kind 10: gives the view the input focus.
 */
public final class FocusRequestRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public FocusRequestRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                DrawSyncExecutor executor = (DrawSyncExecutor) target;
                Runnable pending = executor.pending;
                if (pending != null) {
                    pending.run();
                    executor.pending = null;
                }
                return;
            }
            case 9:
                ((TwoStatePreference) target).setChecked(false);
                return;
            default:
                ((View) target).requestFocus();
        }
    }
}
