/*
 * Holds an untyped info field that callers set; the constructor stores nothing from its argument.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoWrapper {
    public Object info;

    public CollectionItemInfoWrapper(AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo) {
    }
}
