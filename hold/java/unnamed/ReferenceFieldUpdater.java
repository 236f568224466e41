/*
 * Implements the compare-and-set hooks of Coroutines by locking on the CompletionState rather than
 * with atomic instructions. Each cas method replaces result, state or waiters only when the
 * current value is the expected reference, and it returns whether the swap happened. Waiter links
 * and threads are written without any lock.
 */
package unnamed;

public final class ReferenceFieldUpdater extends Coroutines {
    @Override // unnamed.Coroutines
    public final boolean casResult(CompletionState completionState, Object obj, Object obj2) {
        boolean z;
        synchronized (completionState) {
            z = false;
            // The comparison is by identity, not equals, so an equal but distinct object makes the
            // swap fail.
            if (completionState.result == obj) {
                completionState.result = obj2;
                z = true;
            }
        }
        return z;
    }

    @Override // unnamed.Coroutines
    public final boolean casState(CompletionState completionState, StateMarker stateMarker, StateMarker stateMarker2) {
        boolean z;
        synchronized (completionState) {
            z = false;
            if (completionState.state == stateMarker) {
                completionState.state = stateMarker2;
                z = true;
            }
        }
        return z;
    }

    @Override // unnamed.Coroutines
    public final boolean casWaiters(CompletionState completionState, Waiter waiter, Waiter waiter2) {
        boolean z;
        synchronized (completionState) {
            z = false;
            if (completionState.waiters == waiter) {
                completionState.waiters = waiter2;
                z = true;
            }
        }
        return z;
    }

    @Override // unnamed.Coroutines
    public final void setNext(Waiter waiter, Waiter waiter2) {
        waiter.next = waiter2;
    }

    @Override // unnamed.Coroutines
    public final void setThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}
