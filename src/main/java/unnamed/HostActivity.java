package unnamed;

/**
 * An activity that shows its screens as pages through a PageManager.
 */
public class HostActivity extends BaseActivity {

    public PageManager getPageManager() {
        return new PageManager(getSupportFragmentManager());
    }
}
