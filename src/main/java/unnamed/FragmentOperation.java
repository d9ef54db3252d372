package unnamed;

import java.util.ArrayList;

/**
 * A change to one fragment's view; it completes once its effects have run.
 */
public final class FragmentOperation {
    public final Object fragment;
    public final ArrayList<Runnable> completionListeners = new ArrayList<>();
    public boolean complete;

    public FragmentOperation(Object fragment) {
        this.fragment = fragment;
    }

    /** Marks the operation complete and runs its listeners, once. */
    public void complete() {
        if (!complete) {
            complete = true;
            for (Runnable listener : completionListeners) {
                listener.run();
            }
        }
    }

    @Override
    public String toString() {
        return "Operation {fragment = " + fragment + "}";
    }
}
