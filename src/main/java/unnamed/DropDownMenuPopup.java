package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The list of a menu popup: it reports the menu item under a hovering pointer to its listener.
 */
public final class DropDownMenuPopup extends MenuPopup {
    public MenuHoverListener hoverListener;
    public MenuEntry hoveredItem;

    public DropDownMenuPopup(Context context, boolean hijackFocus) {
        super(context, hijackFocus);
    }

    public void setHoverListener(MenuHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (hoverListener != null) {
            MenuEntry item = null;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (event.getAction() != MotionEvent.ACTION_HOVER_EXIT && position != INVALID_POSITION) {
                item = (MenuEntry) getItemAtPosition(position);
            }
            MenuEntry old = hoveredItem;
            if (old != item) {
                hoveredItem = item;
                if (old != null) {
                    hoverListener.onItemHoverExit(old.menu, old);
                }
                if (item != null) {
                    hoverListener.onItemHoverEnter(item.menu, item);
                }
            }
        }
        return super.onHoverEvent(event);
    }
}
