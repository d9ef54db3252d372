package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Maps layouts to data binding classes; a() lists the mappers of the libraries it depends on.
 */
public abstract class I6 {
    public List<I6> a() {
        return Collections.emptyList();
    }
}
