package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * The pages of a HostActivity; a PageTransaction changes them.
 */
public final class PageManager {
    public final FragmentManager fragmentManager;

    public PageManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
