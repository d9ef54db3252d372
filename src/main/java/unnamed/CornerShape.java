package unnamed;

public final class CornerShape extends ArcInterpolatorBase {
    @Override
    public final void addCorner(PathBuilder path, float size, float progress) {
        // Each corner is a 90-degree sweep starting at 180 degrees, with its arc inscribed in a
        // square of side 2 * progress * size.
        path.reset(progress * size, 180.0f, 90.0f);
        float side = progress * 2.0f * size;
        ShadowParams arc = new ShadowParams(0.0f, 0.0f, side, side);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        path.operations.add(arc);
        ArcShadowOperation shadowOperation = new ArcShadowOperation(arc);
        // The connecting shadow is added before the arc shadow, and the shadow angle then moves to
        // 270, the end of the sweep.
        path.addConnectingShadow(180.0f);
        path.shadowOperations.add(shadowOperation);
        path.currentShadowAngle = 270.0f;
        // End point: the point at 270 degrees on the arc's bounding circle
        float centre = (0.0f + side) * 0.5f;
        float radius = (side - 0.0f) / 2.0f;
        // Example: progress 0.5 and size 8 give side 8, centre 4 and radius 4, so the end point
        // is (4, 0).
        double angle = 270.0f;
        path.endX = (float) Math.cos(Math.toRadians(angle)) * radius + centre;
        path.endY = radius * (float) Math.sin(Math.toRadians(angle)) + centre;
    }
}
