package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animates the drawable's elevation from its current value to computeTargetValue(). Both ends are
 * captured on the first update, not at construction.
 */
public abstract class ValueAnimatorListener
        extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener {
    public final ElevationControllerImpl owner;
    public boolean started;
    public float startValue;
    public float endValue;

    public ValueAnimatorListener(ElevationControllerImpl owner) {
        super();
        this.owner = owner;
    }

    public abstract float computeTargetValue();

    @Override
    public final void onAnimationEnd(Animator animation) {
        float endValue = this.endValue;
        // Truncated to a whole number, the same way the update steps are.
        int innerEndValue = (int) endValue;
        ElevationController owner = this.owner;
        ElevationDrawable thumb = owner.elevationDrawable;
        if (thumb != null) {
            thumb.setElevation(innerEndValue);
        }
        // Reset so the next run captures fresh start and end values.
        this.started = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        boolean started = this.started;
        ElevationController owner = this.owner;
        if (!started) {
            ElevationDrawable thumb = owner.elevationDrawable;
            float startValue;
            if (thumb == null) {
                // With no drawable, the start is taken as 0.
                startValue = 0.0f;
            } else {
                startValue = thumb.drawableState.elevation;
            }
            this.startValue = startValue;
            this.endValue = this.computeTargetValue();
            this.started = true;
        }
        float startValue = this.startValue;
        float endValue = this.endValue - startValue;
        float fraction = animator.getAnimatedFraction();
        // For example, start 2, end 10 and fraction 0.5 give 2 + 8 × 0.5 = 6. Fractions are cut
        // toward zero, so 6.9 becomes 6.
        int scaledValue = (int) ((endValue * fraction) + startValue);
        ElevationDrawable thumb = owner.elevationDrawable;
        if (thumb != null) {
            thumb.setElevation(scaledValue);
        }
    }
}
