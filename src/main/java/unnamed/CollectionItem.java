package unnamed;

/**
 * Collection item info of a node; this one carries no fields.
 */
public final class CollectionItem {
}
