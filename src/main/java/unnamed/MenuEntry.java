package unnamed;

/**
 * One item of a menu: a title, and either a submenu or an action to run.
 */
public class MenuEntry {
    public final MenuModel menu;
    public final CharSequence title;
    public boolean enabled = true;
    public MenuModel subMenu;
    public Runnable action;

    /** Creates the item and appends it to menu. */
    public MenuEntry(MenuModel menu, CharSequence title) {
        this.menu = menu;
        this.title = title;
        menu.items.add(this);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasSubMenu() {
        return subMenu != null;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
