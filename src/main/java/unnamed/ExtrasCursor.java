package unnamed;

import android.database.MatrixCursor;

/**
 * An empty cursor whose only content is the Bundle set with setExtras: the provider's answers.
 */
public final class ExtrasCursor extends MatrixCursor {
    public ExtrasCursor() {
        super(new String[0]);
    }
}
