package unnamed;

/**
 * Base of the keys that stand for a type.
 */
public abstract class TypeKey {
}
