package unnamed;

/**
 * The lifecycle events of an owner; ON_ANY matches each of them.
 */
public enum LifecycleEventKind {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
}
