package unnamed;

/**
 * The elevation controller that ValueAnimatorListener animates.
 */
public class ElevationControllerImpl extends ElevationController {
}
