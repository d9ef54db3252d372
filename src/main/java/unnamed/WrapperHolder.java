package unnamed;

/**
 * Holds one HostDelegate reference, fixed at construction.
 */
public final class WrapperHolder {
    public final HostDelegate delegate;


    public WrapperHolder(HostDelegate hostDelegate) {
        this.delegate = hostDelegate;
    }
}
