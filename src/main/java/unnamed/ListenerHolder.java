package unnamed;

/** Holds the {@link ListenerRegistry} a listener is removed from (DeferredAction case 0). */
public class ListenerHolder {
    public final ListenerRegistry registry;

    public ListenerHolder(ListenerRegistry registry) {
        this.registry = registry;
    }
}
