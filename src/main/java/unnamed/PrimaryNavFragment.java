package unnamed;

/**
 * The fragment that handles back first, through its own child back stack.
 */
public class PrimaryNavFragment {
    public final BackStackManager childFragmentManager = new BackStackManager();

    public BackStackManager childManager() {
        return childFragmentManager;
    }
}
