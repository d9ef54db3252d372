package unnamed;

/**
 * Takes two values at once, such as a send's result text and the user id it went to.
 */
public interface ObjectPairCallback {
    void accept(Object first, Object second);
}
