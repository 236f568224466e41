package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Coalesces consecutive insert, remove or change events into one pending event for the delegate.
 * The last event is held until dispatchPendingEvent is called, so callers must flush at the end.
 */
public final class BatchingListUpdateCallback implements ListUpdateCallback {
    public final ListUpdateCallback delegate;
    public int pendingType = 0;
    public int pendingPosition = -1;
    public int pendingCount = -1;
    public Object pendingPayload = null;

    public BatchingListUpdateCallback(ListUpdateCallback listUpdateTarget) {
        this.delegate = listUpdateTarget;
    }

    /**
     * pendingType 0 means nothing is pending, 1 remove, 2 insert, 3 change. Clearing the payload
     * afterwards stops the object from being held.
     */
    public final void dispatchPendingEvent() {
        int i = this.pendingType;
        if (i == 0) {
            return;
        }
        ListUpdateCallback listUpdateCallback = this.delegate;
        if (i == 1) {
            listUpdateCallback.onRemoved(this.pendingPosition, this.pendingCount);
        } else if (i == 2) {
            listUpdateCallback.onInserted(this.pendingPosition, this.pendingCount);
        } else if (i == 3) {
            listUpdateCallback.onChanged(this.pendingPosition, this.pendingCount, this.pendingPayload);
        }
        this.pendingPayload = null;
        this.pendingType = 0;
    }

    @Override
    public final void onInserted(int i, int i2) {
        int i3;
        // An insert merges when it starts inside or right after the pending range. For example,
        // pending at 5 with count 2, then an insert at 7 with count 2, gives start 5 and count 4.
        if (this.pendingType == 2 && i >= (i3 = this.pendingPosition) && i <= i3 + this.pendingCount) {
            this.pendingCount += i2;
            this.pendingPosition = Math.min(i, i3);
            return;
        }
        dispatchPendingEvent();
        this.pendingPosition = i;
        this.pendingCount = i2;
        this.pendingType = 2;
    }

    @Override
    public final void onMoved(int i, int i2) {
        // Moves are never batched; flushing first keeps the events in order.
        dispatchPendingEvent();
        this.delegate.onMoved(i, i2);
    }

    @Override
    public final void onRemoved(int i, int i2) {
        int i3;
        // A removal merges when the pending removal's start lies within [i, i + i2]. For example,
        // pending at 4 with count 2, then a removal at 2 with count 2, gives 2 and 4.
        if (this.pendingType == 1 && (i3 = this.pendingPosition) >= i && i3 <= i + i2) {
            this.pendingCount += i2;
            this.pendingPosition = i;
            return;
        }
        dispatchPendingEvent();
        this.pendingPosition = i;
        this.pendingCount = i2;
        this.pendingType = 1;
    }

    @Override
    public final void onChanged(int i, int i2, Object obj) {
        if (this.pendingType == 3) {
            int i3 = this.pendingPosition;
            int i4 = this.pendingCount;
            // Merge only overlapping or adjacent ranges that carry the same payload
            if (i <= i3 + i4 && i + i2 >= i3 && this.pendingPayload == obj) {
                this.pendingPosition = Math.min(i, i3);
                // Union of both ranges. Pending at 2 with count 3 and a change at 4 with count 4
                // gives 2 and max(5, 8) - 2 = 6.
                this.pendingCount = Math.max(i4 + i3, i + i2) - this.pendingPosition;
                return;
            }
        }
        dispatchPendingEvent();
        this.pendingPosition = i;
        this.pendingCount = i2;
        this.pendingPayload = obj;
        this.pendingType = 3;
    }
}
