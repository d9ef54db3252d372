package unnamed;

/**
 * WindowStateManager's record of one overlay: the object of its timeout message.
 */
public final class TimeoutMessage {
    public final OverlayAdapter adapter;

    public TimeoutMessage(OverlayAdapter adapter) {
        this.adapter = adapter;
    }
}
