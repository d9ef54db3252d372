package unnamed;

import java.util.ArrayList;

/**
 * A shape's outline as a list of arcs, with the shadows drawn along it and the current end point
 * and shadow angle.
 */
public final class PathBuilder {
    public final ArrayList operations = new ArrayList();
    public final ArrayList shadowOperations = new ArrayList();
    public float endX;
    public float endY;
    public float currentShadowAngle;

    /** Starts over at (0, startY) with the shadow at startAngle; the sweep is where it will end. */
    public void reset(float startY, float startAngle, float sweepAngle) {
        operations.clear();
        shadowOperations.clear();
        endX = 0.0f;
        endY = startY;
        currentShadowAngle = startAngle;
    }

    /**
     * Turns the shadow from its current angle to nextAngle at the end point, so the shadows of two
     * parts meet. A turn of more than 180 degrees is left out.
     */
    public void addConnectingShadow(float nextAngle) {
        float sweep = (nextAngle - currentShadowAngle + 360.0f) % 360.0f;
        if (sweep == 0.0f || sweep > 180.0f) {
            return;
        }
        ShadowParams arc = new ShadowParams(endX, endY, endX, endY);
        arc.startAngle = currentShadowAngle;
        arc.sweepAngle = sweep;
        shadowOperations.add(new ArcShadowOperation(arc));
        currentShadowAngle = nextAngle;
    }
}
