package unnamed;

/** Holds the shared {@link DefaultInstanceType} value. */
public abstract class DefaultInstances {
    /**
     * This is the same object as DefaultInstanceType.INSTANCE.
     */
    public static final DefaultInstanceType DEFAULT_INSTANCE = DefaultInstanceType.INSTANCE;
}
