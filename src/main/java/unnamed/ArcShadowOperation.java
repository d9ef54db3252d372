package unnamed;

/**
 * The shadow drawn along one arc of a shape's outline.
 */
public final class ArcShadowOperation {
    public final ShadowParams arc;

    public ArcShadowOperation(ShadowParams arc) {
        this.arc = arc;
    }
}
