/*
 * Saves the resume value and state label of a suspended SuspendingWorker.run call, so resuming
 * re-enters run with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingWorker owner;

    public SuspendingContinuation(SuspendingWorker worker, Continuation continuation) {
        super(continuation);
        this.owner = worker;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags this frame as resumed before run is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
