package unnamed;

/** The one shared instance DefaultInstances names. */
public final class DefaultInstanceType {
    public static final DefaultInstanceType INSTANCE = new DefaultInstanceType();
}
