/*
 * Holds a log tag computed once, when the class loads, from a fixed name passed through
 * WorkLogger.truncateTag and checked for null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class StorageNotLowTag
{
    public static final String TAG;
    
    static {
        final String tagWithPrefix = WorkLogger.truncateTag("StorageNotLowTracker");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"StorageNotLowTracker\")");
        TAG = tagWithPrefix;
    }
}
