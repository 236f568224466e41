/*
 * Multi-thread queue that hands every operation to a current LockFreeQueueCore. The core is held
 * in a volatile field and replaced only by compare-and-set through CUR_UPDATER. When the current
 * core cannot serve a call, the caller fetches core.next(), tries to install it, and retries on
 * whichever core is then current. A core cannot serve a call when addLast returns 1, close returns
 * false, or removeFirstOrNull returns REMOVE_FROZEN. The first core is built with 8 and false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");

    private volatile Object _cur$volatile = new LockFreeQueueCore(8, false);

    public final boolean addLast(Object obj) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            LockFreeQueueCore core = (LockFreeQueueCore) atomicReferenceFieldUpdater.get(this);
            int result = core.addLast(obj);
            // Result 0 means added. Result 1 moves on to the next core and retries. Result 2
            // returns false. Any other value retries on the same core.
            if (result != 0) {
                if (result != 1) {
                    if (result == 2) {
                        return false;
                    }
                } else {
                    LockFreeQueueCore next = core.next();
                    // The spin stops once this thread installs next or another thread has already
                    // moved the field off core, so racing callers all end up on the newer core.
                    while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
                    }
                }
            } else {
                return true;
            }
        }
    }

    public final void close() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            LockFreeQueueCore core = (LockFreeQueueCore) atomicReferenceFieldUpdater.get(this);
            // A true result ends the call; otherwise the core is replaced and close is tried again
            // on the new one.
            if (core.close()) {
                return;
            }
            LockFreeQueueCore next = core.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
            }
        }
    }

    public final int size() {
        LockFreeQueueCore core = (LockFreeQueueCore) CUR_UPDATER.get(this);
        core.getClass();
        long j = LockFreeQueueCore.STATE.get(core);
        // tail index lives in bits 30..59, head index in bits 0..29
        int i = (int) ((j & 0xfffffffc0000000L) >> 30);
        return (i - (int) (j & 0x3fffffffL)) & 0x3fffffff;
    }

    public final Object removeFirstOrNull() {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = CUR_UPDATER;
            LockFreeQueueCore core = (LockFreeQueueCore) atomicReferenceFieldUpdater.get(this);
            Object element = core.removeFirstOrNull();
            // Any other result, null included, is returned as is; only the sentinel makes the
            // caller advance and retry.
            if (element != LockFreeQueueCore.REMOVE_FROZEN) {
                return element;
            }
            LockFreeQueueCore next = core.next();
            while (!atomicReferenceFieldUpdater.compareAndSet(this, core, next) && atomicReferenceFieldUpdater.get(this) == core) {
            }
        }
    }
}
