package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Fixed-size segment; getSize and the slots array length must stay equal.
 */
public final class SlotSegment extends EventType {

    public final AtomicReferenceArray<Object> slots =
            new AtomicReferenceArray<>(SchedulerFactory.SEGMENT_SIZE);

    public SlotSegment(long id, SlotSegment prev, int pointers) {
        super(id, prev, pointers);
    }

    @Override
    public final int getSize() {
        return SchedulerFactory.SEGMENT_SIZE;
    }

    @Override
    public final void cancelSlot(int index, Mb context) {
        this.slots.set(index, SchedulerFactory.CANCELLED);
        removeIfFullyCancelled();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + "]";
    }
}
