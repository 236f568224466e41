/*
 * A segment of a kotlinx.coroutines segment list that holds SchedulerFactory.SEGMENT_SIZE atomic
 * slots, labelled as a semaphore segment in its toString.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Segment;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SlotSegment extends Segment {

    public final AtomicReferenceArray<Object> slots =
            new AtomicReferenceArray<>(SchedulerFactory.SEGMENT_SIZE);

    public SlotSegment(long id, SlotSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int getNumberOfSlots() {
        return SchedulerFactory.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, Throwable cause, CoroutineContext context) {
        // The slot is marked with the CANCELLED marker before onSlotCleaned. That call counts the
        // cleaned slot so the segment can be unlinked once every slot is cleaned.
        this.slots.set(index, SchedulerFactory.CANCELLED);
        onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + "]";
    }
}
