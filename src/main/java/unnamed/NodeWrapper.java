package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility node, with the mode it was wrapped in.
 */
public final class NodeWrapper {
    public final AccessibilityNodeInfo info;
    public final int mode;

    public NodeWrapper(AccessibilityNodeInfo info, int mode) {
        this.info = info;
        this.mode = mode;
    }
}
