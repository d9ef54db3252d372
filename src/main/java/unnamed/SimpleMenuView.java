package unnamed;

/**
 * Declares no members; all behaviour comes from MenuViewBase.
 */
public final class SimpleMenuView extends MenuViewBase {
}
