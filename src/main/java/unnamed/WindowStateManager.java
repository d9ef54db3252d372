package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Shows the automation service's overlay windows one at a time and takes each away when it is
 * dismissed, replaced or timed out. A record is `tracked` while its window is on screen, and
 * `pending` while it waits for the window on screen to go.
 */
public final class WindowStateManager {
    public static final WindowStateManager instance = new WindowStateManager();
    /** How long an overlay stays without being shown again. */
    public static final int TIMEOUT_MS = 60000;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new SessionMessageCallback(this));
    public TimeoutMessage pending;
    public TimeoutMessage tracked;

    /**
     * Shows the overlay in a window of its service. An overlay for the session on screen keeps
     * that window and restarts its timeout; any other takes the place of the window on screen.
     */
    public void show(OverlayAdapter adapter) {
        synchronized (lock) {
            if (tracked != null && tracked.adapter.name.equals(adapter.name)) {
                schedule(tracked);
                return;
            }
            pending = new TimeoutMessage(adapter);
            if (tracked != null) {
                removeOverlay(tracked, 4);
            }
            tracked = pending;
            pending = null;
            Context context = (Context) adapter.service;
            FrameLayout overlay = new FrameLayout(context);
            LayoutInflater.from(context).inflate(adapter.getLayoutId(), overlay, true);
            adapter.attachTo(overlay);
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(overlay, adapter.createLayoutParams());
                adapter.state = overlay;
                schedule(tracked);
            } catch (RuntimeException e) {
                // no overlay permission
                AppUtils.logError(context, "ShowOverlay", e);
                removeOverlay(tracked, 3);
            }
        }
    }

    public void schedule(TimeoutMessage record) {
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), TIMEOUT_MS);
    }

    /** Takes the overlay's window away if it is shown or waiting. */
    public void dismiss(OverlayAdapter adapter) {
        synchronized (lock) {
            if (tracked != null && tracked.adapter == adapter) {
                removeOverlay(tracked, 0);
            } else if (pending != null && pending.adapter == adapter) {
                removeOverlay(pending, 0);
            }
        }
    }

    /**
     * Removes the record's window and clears its overlay. event tells why: 0 dismissed, 2 timed
     * out, 3 not shown, 4 replaced.
     */
    public void removeOverlay(TimeoutMessage record, int event) {
        handler.removeCallbacksAndMessages(record);
        if (tracked == record) {
            tracked = null;
        }
        if (pending == record) {
            pending = null;
        }
        OverlayAdapter adapter = record.adapter;
        Context context = (Context) adapter.service;
        if (adapter.state != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView((FrameLayout) adapter.state);
        }
        AppUtils.logEvent(context, "OverlayGone", "" + event);
        adapter.clear();
    }
}
