package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static pass-throughs to AccessibilityNodeInfo calls. Each one needs the API level that provides
 * the wrapped call.
 */
public abstract class NodeInfoHelper {

    /**
     * Always returns a new empty CollectionItem, whatever the arguments.
     */
    public static CollectionItem createCollectionItem(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected, String rowTitle, String columnTitle) {
        // the built info is not kept
        new AccessibilityNodeInfo.CollectionItemInfo.Builder().setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build();
        return new CollectionItem();
    }

    /**
     * Returns null when there is no such child; otherwise the child is wrapped with mode 0.
     */
    public static NodeWrapper getChild(AccessibilityNodeInfo accessibilityNodeInfo, int location, int span) {
        final AccessibilityNodeInfo child = accessibilityNodeInfo.getChild(location, span);
        return child != null ? new NodeWrapper(child, 0) : null;
    }

    /**
     * The argument must be a CollectionItemInfo, or the cast throws ClassCastException. The same
     * applies to getRowTitle.
     */
    public static String getColumnTitle(Object collectionItemInfo) {
        return ((AccessibilityNodeInfo.CollectionItemInfo)collectionItemInfo).getColumnTitle();
    }

    public static String getRowTitle(Object collectionItemInfo) {
        return ((AccessibilityNodeInfo.CollectionItemInfo)collectionItemInfo).getRowTitle();
    }

    public static AccessibilityNodeInfo.ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getExtraRenderingInfo();
    }

    /**
     * prefetchingStrategy is passed straight to getParent. A missing parent gives null.
     */
    public static NodeWrapper getParent(AccessibilityNodeInfo accessibilityNodeInfo, int prefetchingStrategy) {
        AccessibilityNodeInfo parent = accessibilityNodeInfo.getParent(prefetchingStrategy);
        return parent != null ? new NodeWrapper(parent, 0) : null;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }

    public static void setTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo, boolean textSelectable) {
        accessibilityNodeInfo.setTextSelectable(textSelectable);
    }

    public static void setUniqueId(AccessibilityNodeInfo accessibilityNodeInfo, String uniqueId) {
        accessibilityNodeInfo.setUniqueId(uniqueId);
    }

}
