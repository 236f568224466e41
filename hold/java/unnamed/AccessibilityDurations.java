package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import j$.time.Duration;
import j$.time.TimeConversions;

public abstract class AccessibilityDurations {
    /**
     * Converts the platform Duration into the desugared j$ Duration type.
     */
    public static Duration minContentChangeDuration(AccessibilityNodeInfo info) {
        return TimeConversions.convert(info.getMinDurationBetweenContentChanges());
    }
}
