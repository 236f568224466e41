package unnamed;

import kotlinx.coroutines.internal.Symbol;

/**
 * The semaphore's segment constants (private in kotlinx.coroutines' Semaphore.kt), written here
 * only with the two SlotSegment reads: the slots per segment and the cancelled-slot marker.
 */
public final class SchedulerFactory {
    public static final int SEGMENT_SIZE = 16;
    public static final Symbol CANCELLED = new Symbol("CANCELLED");

    private SchedulerFactory() {
    }
}
