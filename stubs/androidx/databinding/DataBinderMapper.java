// Stand-in for the data binding library's DataBinderMapper (androidx.databinding, not served by
// Maven Central): maps layouts to binding classes; collectDependencies() lists the mappers of the
// libraries it depends on.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
