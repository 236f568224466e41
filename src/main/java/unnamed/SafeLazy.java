/*
 * Computes a value on the first getValue through a LeaveTopProvider and caches it in the volatile
 * field d, which UPDATER changes atomically. Once a value is published, the provider reference is
 * cleared.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * UNINITIALIZED_VALUE marks "not computed". Several threads may run the initializer at once, but
 * only the first compareAndSet publishes, and the others return the published value.
 */
public final class SafeLazy implements Lazy, Serializable {
    public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "d");
    /**
     * Cleared after publishing, so the provider and anything it holds can be garbage collected.
     */
    public volatile LeaveTopProvider initializer;
    // looked up by name through UPDATER
    public volatile Object d;

    public SafeLazy(LeaveTopProvider initializer) {
        this.initializer = initializer;
        this.d = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return this.d != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override // unnamed.LazyValue
    public final Object getValue() {
        Object current = this.d;
        Object themeColors = UNINITIALIZED_VALUE.INSTANCE;
        if (current != themeColors) {
            return current;
        }
        LeaveTopProvider leaveTopProvider = this.initializer;
        // A null provider means another thread has already published and cleared it, so d is read
        // directly.
        if (leaveTopProvider != null) {
            Object leaveTop = leaveTopProvider.leaveTop();
            AtomicReferenceFieldUpdater updater = UPDATER;
            // compareAndSet fails only when d no longer holds the marker. The loop then ends, this
            // thread's computed value is discarded, and the published one is returned.
            do {
                if (updater.compareAndSet(this, themeColors, leaveTop)) {
                    this.initializer = null;
                    return leaveTop;
                }
            } while (updater.get(this) == themeColors);
        }
        return this.d;
    }

    @Override
    public final String toString() {
        // toString never triggers the computation; it only reports a value that already exists.
        if (this.d != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
