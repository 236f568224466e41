package unnamed;

public abstract class ConstraintTrackerTags {
    public static final String TAG;

    static {
        String tagWithPrefix = WorkLogger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
        // Class initialisation fails if tagWithPrefix returns null.
        KotlinChecks.checkNotNullExpressionValue("tagWithPrefix(\"BrdcstRcvrCnstrntTrckr\")", tagWithPrefix);
        TAG = tagWithPrefix;
    }
}
