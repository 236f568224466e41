/*
 * Holds a log tag built once, at class initialisation, by passing a fixed name through
 * WorkLogger.truncateTag and rejecting a null result.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackingWorkerTag
{
    public static final String TAG;
    
    static {
        final String tagWithPrefix = WorkLogger.truncateTag("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tagWithPrefix;
    }
}
