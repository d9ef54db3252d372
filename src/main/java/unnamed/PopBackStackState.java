package unnamed;

import java.util.ArrayList;

public final class PopBackStackState implements OpGenerator {
    public final BackStackManager manager;
    public final int id;

    public PopBackStackState(BackStackManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isPop) {
        BackStackManager backStackManager = this.manager;
        PrimaryNavFragment fragment = backStackManager.primaryNav;
        int id = this.id;
        // For a negative id, a successful pop in the primary navigation fragment's child manager
        // handles the request, and nothing is recorded here.
        if (fragment != null && id < 0 && fragment.childManager().popImmediate(-1, 0)) {
            return false;
        }
        // Otherwise the pop for this id is done with flag 1.
        return backStackManager.popBackStack(records, isPop, id, 1);
    }
}
