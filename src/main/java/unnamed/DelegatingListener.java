/*
 * Adapts a CancellableContinuationImpl to the Waiter interface by passing every
 * invokeOnCancellation call, with the same segment and index, straight to that continuation.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Waiter;
import kotlinx.coroutines.internal.Segment;

public final class DelegatingListener implements Waiter {
    public final CancellableContinuationImpl delegate;

    public DelegatingListener(CancellableContinuationImpl lifecycleDelegateImpl) {
        this.delegate = lifecycleDelegateImpl;
    }

    @Override // unnamed.EventCallback
    public final void invokeOnCancellation(Segment eventType, int code) {
        this.delegate.invokeOnCancellation(eventType, code);
    }
}
