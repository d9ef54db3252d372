package unnamed;

import java.util.ArrayList;

/**
 * A back stack of entry ids, with the fragment whose own stack pops first.
 */
public class BackStackManager {
    public final ArrayList<Integer> backStack = new ArrayList<>();
    public PrimaryNavFragment primaryNav;

    /**
     * Pops entries into records, adding true to isPop for each. A negative id pops the top entry,
     * or with flag 1 every entry; another id pops the entries above the last with that id, and
     * with flag 1 that entry and those with the same id below it. Returns whether any was popped.
     */
    public boolean popBackStack(ArrayList records, ArrayList isPop, int id, int flags) {
        int index = -1;
        if (id >= 0) {
            index = backStack.lastIndexOf(id);
            if (index < 0) {
                return false;
            }
            while ((flags & 1) != 0 && index >= 0 && backStack.get(index) == id) {
                index--;
            }
        } else if ((flags & 1) == 0) {
            index = backStack.size() - 2;
        }
        if (index >= backStack.size() - 1 || backStack.isEmpty()) {
            return false;
        }
        for (int i = backStack.size() - 1; i > index; i--) {
            records.add(backStack.remove(i));
            isPop.add(true);
        }
        return true;
    }

    /** Pops at once, as popBackStack does. */
    public boolean popImmediate(int id, int flags) {
        return popBackStack(new ArrayList(), new ArrayList(), id, flags);
    }
}
