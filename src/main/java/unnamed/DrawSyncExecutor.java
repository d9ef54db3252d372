package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

/**
 * Executor that holds one task and runs it on the next draw of the activity's decor view.
 */
public final class DrawSyncExecutor
implements Executor,
ViewTreeObserver.OnDrawListener,
Runnable {
    public Runnable pending;
    public final BaseActivity activity;
    public final long deadline;
    public boolean listening;

    public DrawSyncExecutor(BaseActivity activity) {
        this.activity = activity;
        // stop waiting for draws 10 seconds after creation
        this.deadline = SystemClock.uptimeMillis() + 10000L;
        this.listening = false;
    }

    public final void attach(View view) {
        if (!this.listening) {
            this.listening = true;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.pending = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        // Before attach, the task is not tied to a draw; a FocusRequestRunnable is posted for the
        // next animation frame instead.
        if (!this.listening) {
            decorView.postOnAnimation(new FocusRequestRunnable(3, this));
            return;
        }
        // invalidate is only allowed on the main thread; other threads must use postInvalidate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            decorView.invalidate();
        } else {
            decorView.postInvalidate();
        }
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            runnable.run();
            // Cleared after running, so each task runs on one draw only.
            this.pending = null;
            BaseActivity baseActivity = this.activity;
            FullyDrawnState state = baseActivity.fullyDrawnState;
            boolean fullyDrawn;
            synchronized (state.lock) {
                fullyDrawn = state.fullyDrawn;
            }
            // Removal is posted because a draw listener cannot be removed from inside onDraw.
            if (fullyDrawn) {
                this.listening = false;
                baseActivity.getWindow().getDecorView().post(this);
            }
            return;
        }
        // With nothing pending after the deadline, the listener is dropped anyway, so it never
        // stays registered for good.
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.listening = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
