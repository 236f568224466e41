/*
 * Exposes a Chip's virtual child views to accessibility services by adapting a
 * ChipVirtualViewHelper to AccessibilityBridge. Node creation, focus lookup and action handling
 * all share the helper's accessibilityFocusedId and keyboardFocusedId, where Integer.MIN_VALUE
 * means no virtual view holds that focus. Actions aimed at the host (virtual id -1) go straight to
 * the host View; other ids are dispatched by action code to focus, clear-focus or click handling.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityHelper extends AccessibilityBridge {
    public final ChipVirtualViewHelper owner;

    public ChipAccessibilityHelper(ChipVirtualViewHelper chipVirtualViewHelper) {
        this.owner = chipVirtualViewHelper;
    }

    @Override  // unnamed.AccessibilityBridge
    public final NodeInfoCompat createNodeInfo(int i) {
        // The helper's node is copied through AccessibilityNodeInfo.obtain, so the returned
        // wrapper holds its own instance rather than the helper's.
        return new NodeInfoCompat(AccessibilityNodeInfo.obtain(this.owner.createNode(i).info));
    }

    @Override  // unnamed.AccessibilityBridge
    public final NodeInfoCompat findFocusNode(int i) {
        ChipVirtualViewHelper chipVirtualViewHelper = this.owner;
        // Focus type 2 is AccessibilityNodeInfo.FOCUS_ACCESSIBILITY; any other type, such as 1 for
        // input focus, reads the keyboard focus id instead.
        int virtualViewId = i == 2 ? chipVirtualViewHelper.accessibilityFocusedId : chipVirtualViewHelper.keyboardFocusedId;
        if (virtualViewId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(virtualViewId);
    }

    @Override  // unnamed.AccessibilityBridge
    public final boolean performAction(int i, int i2, Bundle bundle) {
        boolean performAccessibilityAction;
        boolean z;
        boolean onClick;
        ChipVirtualViewHelper chipVirtualViewHelper = this.owner;
        View view = chipVirtualViewHelper.hostView;
        // Action codes are AccessibilityNodeInfo constants: 1 focus, 2 clear focus, 64
        // accessibility focus, 128 clear accessibility focus, 16 click; any other code returns
        // false.
        if (i != -1) {
            boolean clicked = false;
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 64) {
                        if (i2 != 128) {
                            if (i2 != 16) {
                                return false;
                            }
                            Chip chip = chipVirtualViewHelper.chip;
                            // Virtual id 0 clicks the whole chip through performClick, id 1 takes
                            // the path below, and any other id reports the click as not handled.
                            if (i == 0) {
                                return chip.performClick();
                            }
                            if (i != 1) {
                                return false;
                            }
                            // Sound effect 0 is the standard click sound; the result is true only
                            // when listener chip.j exists, and the chip.t.q(1, 1) call made when
                            // chip.u is set does not change it.
                            chip.playSoundEffect(0);
                            View.OnClickListener onClickListener = chip.j;
                            if (onClickListener != null) {
                                onClickListener.onClick(chip);
                                clicked = true;
                            }
                            if (!chip.u) {
                                return clicked;
                            }
                            chip.t.q(1, 1);
                            return clicked;
                        }
                        // Clearing succeeds only for the id that holds accessibility focus; it
                        // resets the id, redraws the host and sends event 65536, the focus-cleared
                        // event type.
                        if (chipVirtualViewHelper.accessibilityFocusedId != i) {
                            return false;
                        }
                        chipVirtualViewHelper.accessibilityFocusedId = Integer.MIN_VALUE;
                        view.invalidate();
                        chipVirtualViewHelper.sendEventForVirtualView(i, 65536);
                    } else {
                        AccessibilityManager accessibilityManager = chipVirtualViewHelper.accessibilityManager;
                        // Accessibility focus is granted only while both accessibility and touch
                        // exploration are enabled.
                        if (!accessibilityManager.isEnabled() || !accessibilityManager.isTouchExplorationEnabled()) {
                            z = false;
                            return z;
                        }
                        int i4 = chipVirtualViewHelper.accessibilityFocusedId;
                        // Asking again for focus the id already holds returns false; otherwise the
                        // previous holder gets its cleared event first, so at most one virtual
                        // view is focused and the cleared event precedes the focused event
                        // (32768).
                        if (i4 != i) {
                            if (i4 != Integer.MIN_VALUE) {
                                chipVirtualViewHelper.accessibilityFocusedId = Integer.MIN_VALUE;
                                chipVirtualViewHelper.hostView.invalidate();
                                chipVirtualViewHelper.sendEventForVirtualView(i4, 65536);
                            }
                            chipVirtualViewHelper.accessibilityFocusedId = i;
                            view.invalidate();
                            chipVirtualViewHelper.sendEventForVirtualView(i, 32768);
                        } else {
                            z = false;
                            return z;
                        }
                    }
                    z = true;
                    return z;
                }
                // Keyboard focus changes are delegated to the helper, whose result is returned
                // unchanged.
                onClick = chipVirtualViewHelper.clearKeyboardFocusForVirtualView(i);
            } else {
                onClick = chipVirtualViewHelper.requestKeyboardFocusForVirtualView(i);
            }
            return onClick;
        }
        WeakHashMap weakHashMap = ViewRegistry.tags;
        // Id -1 is the host view, so the action and its arguments go to the real View unchanged.
        performAccessibilityAction = view.performAccessibilityAction(i2, bundle);
        return performAccessibilityAction;
    }
}
