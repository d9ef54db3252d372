package unnamed;

/**
 * The host that a WrapperHolder hands work to.
 */
public abstract class HostDelegate {
}
