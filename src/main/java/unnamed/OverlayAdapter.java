package unnamed;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import guru.gnom.gnom_sms.automation.GnomMsgAutomationService;

import java.lang.reflect.Array;
import java.util.Map;
import java.util.Set;

/**
 * Base for overlay windows owned by the automation service. Subclasses supply the item storage and
 * the view.
 */
public abstract class OverlayAdapter {
    public Object state;
    public Object service;
    public Object name;

    public OverlayAdapter(GnomMsgAutomationService overlayService, String name) {
        this.service = overlayService;
        this.name = name;
    }

	/**
	 * Sets count as equal when they have the same size and one contains all of the other. A
	 * NullPointerException or ClassCastException from a set that rejects an element counts as not
	 * equal.
	 */
	public static boolean setsEqual(Set testSet, Object obj) {
		if (testSet == obj) return true;

		if (obj instanceof Set) {
			Set other = (Set) obj;
			try {
				return testSet.size() == other.size() && testSet.containsAll(other);
			} catch (NullPointerException e) {
				return false;
			} catch (ClassCastException e2) {
				return false;
			}
		}
		return false;
	}

	public void applyLayoutParams(WindowManager.LayoutParams layoutParams) {}
	
	/**
	 * TYPE_APPLICATION_OVERLAY is required from O on, and the older type is used below it.
	 * FLAG_NOT_FOCUSABLE lets key input reach the window underneath. applyLayoutParams runs last so
	 * subclasses can override any default.
	 */
	public WindowManager.LayoutParams createLayoutParams() {
		int layoutFlag;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutFlag = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
		}
		final WindowManager.LayoutParams layoutParams
			= new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, //width
				WindowManager.LayoutParams.WRAP_CONTENT, //height
				layoutFlag, //type
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, //flags
				PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.TOP;
		layoutParams.x = 0;
		applyLayoutParams(layoutParams);
		return layoutParams;
	}

	public void dismiss() {
        WindowStateManager.instance.dismiss(this);
	}

	public boolean onAccessibilityEvent(AccessibilityEvent event) {
		return false;
	}
    
	public abstract void notifyChanged();
	public abstract Object getItem(int position, int flags);
	public abstract void setItem(Object key, Object value);
	public abstract int getCount();
	public abstract void removeAt(int position);
	public abstract Map getEntries();
	public abstract void clear();
	public abstract int indexOf(Object value);
	public abstract int indexOfLast(Object key);
	public abstract Object swapAt(int position, Object value);
	public abstract void attachTo(FrameLayout frameLayout);
	public abstract int getLayoutId();

    /**
     * Follows the toArray contract. The given array is reused if it is big enough; otherwise a new
     * one of the same component type is made. In a larger array the slot after the last item is
     * set to null. For example, length 5 with 3 items gives [a, b, c, null, old].
     */
    public Object[] fillArray(Object[] array, int flags) {
        int itemCount = getCount();
        Object[] result = array.length < itemCount ? (Object[])Array.newInstance(array.getClass().getComponentType(), itemCount) : array;
        for (int i = 0; i < itemCount; i++) {
            result[i] = getItem(i, flags);
        }
        if (result.length > itemCount) {
            result[itemCount] = null;
        }
        return result;
    }

    public OverlayAdapter() {}

}
