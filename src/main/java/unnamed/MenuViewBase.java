package unnamed;

/**
 * Base of the menu views; it declares nothing of its own.
 */
public abstract class MenuViewBase {
}
