package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * One change of the pages that a PageManager shows.
 */
public final class PageTransaction {
    public final FragmentTransaction transaction;

    public PageTransaction(PageManager pageManager) {
        this.transaction = pageManager.fragmentManager.beginTransaction();
    }

    /** Shows the page in the container, in place of the page shown there before. */
    public PageTransaction replace(int containerId, Fragment page) {
        transaction.replace(containerId, page);
        return this;
    }

    public int commit(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
