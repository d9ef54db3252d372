package unnamed;

import java.util.ArrayList;

/**
 * Adds the back stack records of one pending operation to records, with whether each one pops in
 * isPop; returns whether it added any.
 */
public interface OpGenerator {
    boolean generateOps(ArrayList records, ArrayList isPop);
}
