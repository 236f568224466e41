/*
 * Accessibility delegate built on the bridge passed to its constructor, whose only override leaves
 * the node info and the extra-data bundle untouched for every key.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExtraDataAccessibilityDelegate extends AccessibilityDelegateBase {
    public ExtraDataAccessibilityDelegate(AccessibilityBridge accessibilityBridge) {
        super(accessibilityBridge);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle extraData) {
        // No extra data is added.
    }
}
