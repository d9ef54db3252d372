package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * The mode picks the behaviour. Mode 1 fades the content in and mode 2 fades it out. When the
 * animation ends, modes 0 and 2 report hidden and every other mode reports shown.
 */
public final class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final AnimatedView host;

    public SnackbarAnimatorListener(AnimatedView snackbar, int mode) {
        this.mode = mode;
        this.host = snackbar;
    }

    /**
     * Only param2 is kept as the mode; param1 is not stored.
     */
    public SnackbarAnimatorListener(AnimatedView host, int param1, int param2) {
        this.mode = param2;
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 1: {
                SnackbarContentLayout layout = this.host.contentLayout;
                layout.getMessageView().setAlpha(0.0f);
                // Fades in over 180 ms (0xb4) after a 70 ms (0x46) delay.
                layout.getMessageView().animate().alpha(1.0f).setDuration(0xb4L).setStartDelay(0x46L).start();
                // The action view is animated only when it is VISIBLE (0). Otherwise its alpha is
                // left alone.
                if (layout.getActionView().getVisibility() == View.VISIBLE) {
                    layout.getActionView().setAlpha(0.0f);
                    layout.getActionView().animate().alpha(1.0f).setDuration(0xb4L).setStartDelay(0x46L).start();
                }
                break;
            }
            case 2: {
                SnackbarContentLayout layout = this.host.contentLayout;
                layout.getMessageView().setAlpha(1.0f);
                // Fades out over the same 180 ms, with no delay.
                layout.getMessageView().animate().alpha(0.0f).setDuration(0xb4L).setStartDelay(0L).start();
                if (layout.getActionView().getVisibility() == View.VISIBLE) {
                    layout.getActionView().setAlpha(1.0f);
                    layout.getActionView().animate().alpha(0.0f).setDuration(0xb4L).setStartDelay(0L).start();
                }
                break;
            }
            default: {
                // Modes other than 1 and 2 run no fade at start.
                super.onAnimationStart(animation);
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                this.host.onViewHidden();
                break;
            }
            case 1: {
                this.host.onViewShown();
                break;
            }
            case 2: {
                this.host.onViewHidden();
                break;
            }
            // Any mode outside 0–2 counts as shown.
            default: {
                this.host.onViewShown();
            }
        }
    }
}
