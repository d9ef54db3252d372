package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. DrawSyncExecutor reads fullyDrawnState to know when it may stop
 * listening for draws.
 */
public class BaseActivity extends AppCompatActivity {
    public final FullyDrawnState fullyDrawnState = new FullyDrawnState();
}
