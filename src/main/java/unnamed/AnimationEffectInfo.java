package unnamed;

/**
 * An animation run for a FragmentOperation; the operation completes when the animation does.
 */
public final class AnimationEffectInfo {
    public final FragmentOperation operation;

    public AnimationEffectInfo(FragmentOperation operation) {
        this.operation = operation;
    }

    public void completeSpecialEffect() {
        operation.complete();
    }
}
