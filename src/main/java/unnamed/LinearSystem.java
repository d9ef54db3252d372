package unnamed;

/**
 * The linear system that the solver's rows belong to; rows take it along when they change.
 */
public final class LinearSystem {
}
