package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A popup window showing a list under an anchor view. The list is built on the first show and
 * dropped on dismiss.
 */
public class ListPopup {
    public final Context context;
    public final PopupWindow popupWindow;
    public ListView listView;
    public ListAdapter adapter;
    public View anchorView;
    public AdapterView.OnItemClickListener itemClickListener;
    /** A modal popup takes focus and keys; a non-modal one follows its anchor on layout. */
    public boolean modal;
    public int horizontalOffset;
    public int verticalOffset;
    /** 0 takes the anchor's width. */
    public int width;

    public ListPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        this.popupWindow = new PopupWindow(context, attrs, defStyleAttr);
    }

    public MenuPopup createPopup(Context context, boolean overflowOnly) {
        return new MenuPopup(context, overflowOnly);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /** Shows the list under the anchor, or moves it there when already showing. */
    public void show() {
        if (listView == null) {
            listView = createPopup(context, !modal);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            popupWindow.setContentView(listView);
        }
        int popupWidth = width > 0 ? width : anchorView.getWidth();
        popupWindow.setFocusable(modal);
        if (popupWindow.isShowing()) {
            popupWindow.update(anchorView, horizontalOffset, verticalOffset, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(popupWidth);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(anchorView, horizontalOffset, verticalOffset);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
        popupWindow.setContentView(null);
        listView = null;
    }
}
