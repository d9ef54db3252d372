package unnamed;

/**
 * An arc of a shape's outline: the part of the oval in (left, top, right, bottom) swept from
 * startAngle by sweepAngle degrees.
 */
public final class ShadowParams {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public ShadowParams(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
