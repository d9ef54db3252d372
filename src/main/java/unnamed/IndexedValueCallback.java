package unnamed;

import java.io.Serializable;

/**
 * Receives a value for an index, such as a track's format for its type.
 */
public interface IndexedValueCallback {
    void onValue(int index, Serializable value);
}
