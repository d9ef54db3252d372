package unnamed;

/**
 * An item that a selection can take.
 */
public interface MenuElement {
}
