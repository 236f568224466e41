/*
 * Propagates failure upward from children: when a child is cancelled, childCancelled cancels this
 * scope with the child's throwable and returns whether that cancellation was taken.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class ErrorHandlingJob extends ScopeCoroutine {
    @Override // unnamed.AbstractJob
    public final boolean childCancelled(Throwable th) {
        return cancelImpl$kotlinx_coroutines_core(th);
    }

    public ErrorHandlingJob(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }
}
