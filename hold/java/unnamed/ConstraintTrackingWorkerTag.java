package unnamed;

public abstract class ConstraintTrackingWorkerTag
{
    public static final String TAG;
    
    static {
        // The tag is computed once, at class load, and must be non-null.
        final String tagWithPrefix = WorkLogger.truncateTag("ConstraintTrkngWrkr");
        NullChecks.checkNotNullExpressionValue("tagWithPrefix(\"ConstraintTrkngWrkr\")", tagWithPrefix);
        TAG = tagWithPrefix;
    }
}
