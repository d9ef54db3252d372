package unnamed;

/**
 * Creates a new empty collection.
 */
public interface ContainerFactory {
    Object createContainer();
}
