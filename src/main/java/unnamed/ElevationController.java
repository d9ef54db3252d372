package unnamed;

/**
 * Controls the elevation of a view's background drawable.
 */
public abstract class ElevationController {
    public ElevationDrawable elevationDrawable;
}
