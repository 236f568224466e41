package unnamed;

/** A supplier of one built component (ExoPlayer.Builder takes it as a Guava Supplier). */
public interface ComponentFactory extends com.google.common.base.Supplier {
    @Override
    Object get();
}
