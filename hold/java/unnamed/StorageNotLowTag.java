package unnamed;

public abstract class StorageNotLowTag
{
    public static final String TAG;
    
    static {
        // The tag is computed once, at class load, and shared by all logging.
        final String tagWithPrefix = WorkLogger.truncateTag("StorageNotLowTracker");
        NullChecks.checkNotNullExpressionValue("tagWithPrefix(\"StorageNotLowTracker\")", tagWithPrefix);
        TAG = tagWithPrefix;
    }
}
