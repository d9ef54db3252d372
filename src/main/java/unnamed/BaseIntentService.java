package unnamed;

import android.app.IntentService;

public abstract class BaseIntentService extends IntentService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Passes null as the worker thread name to IntentService.
     */
    protected BaseIntentService() {
        super(null);
    }
}
