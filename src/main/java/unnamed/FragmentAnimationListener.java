package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

/**
 * At animation end, the follow-up work is posted to the container so it runs after this callback
 * returns.
 */
public final class FragmentAnimationListener implements Animation.AnimationListener {
    public final AnimationEffectInfo listener;
    public final ViewGroup container;
    public final View animatingView;
    public final FragmentOperation fragment;

    public FragmentAnimationListener(FragmentOperation fragment, ViewGroup container, View animatingView, AnimationEffectInfo listener) {
        this.fragment = fragment;
        this.container = container;
        this.animatingView = animatingView;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Kind 3 selects the end-of-animation work for this listener.
        this.container.post(new ExpandRunnable(3, this));
        // The branch only evaluates toString and writes nothing.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(this.fragment);

        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(this.fragment);

        }
    }
}
