/*
 * Holds one logging tag, computed once at class load by WorkLogger.truncateTag from a fixed name;
 * a null result fails class initialization.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackerTags {
    public static final String TAG;

    static {
        String tagWithPrefix = WorkLogger.truncateTag("BrdcstRcvrCnstrntTrckr");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"BrdcstRcvrCnstrntTrckr\")");
        TAG = tagWithPrefix;
    }
}
