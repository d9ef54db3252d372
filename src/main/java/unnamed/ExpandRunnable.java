package unnamed;

/**
 * Follow-up work posted by a listener; kind 3 (a FragmentAnimationListener's target) ends the
 * animated view's transition in its container and completes the animation's effect.
 */
public final class ExpandRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ExpandRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        FragmentAnimationListener listener = (FragmentAnimationListener) target;
        listener.container.endViewTransition(listener.animatingView);
        listener.listener.completeSpecialEffect();
    }
}
