package unnamed;

import java.util.LinkedHashSet;

/**
 * Listeners of a tracked value, as WorkManager's constraint trackers keep them: the tracking
 * stops ({@link #stop}) when the last listener is removed (DeferredAction case 0).
 */
public abstract class ListenerRegistry {
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet();

    /** Stops tracking the value; called with {@link #lock} held. */
    public abstract void stop();
}
