package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * A value someone waits for (kotlinx.coroutines' CompletableDeferred, built on JobSupport as the
 * library builds its own): reset(parent) attaches it, awaitSuccess/complete hands over the value,
 * await suspends until then.
 */
public final class RetryableOperation extends JobSupport implements CatalogSource {
    /**
     * Completes with the value. Returns false when it was already completed (or completing),
     * true otherwise, including when it waits for children.
     */
    public final boolean awaitSuccess(Object obj) {
        return makeCompleting$kotlinx_coroutines_core(obj);
    }

    public RetryableOperation(boolean z) {
        super(z);
    }

    /** Attaches to the parent job (none with null), as CompletableDeferred(parent) does. */
    public final void reset(Job parent) {
        initParentJob(parent);
    }

    @Override
    public boolean getOnCancelComplete$kotlinx_coroutines_core() {
        return true;
    }

    @Override
    public boolean complete(Object value) {
        return awaitSuccess(value);
    }

    @Override
    public boolean completeExceptionally(Throwable exception) {
        return makeCompleting$kotlinx_coroutines_core(new CompletedExceptionally(exception, false));
    }

    @Override
    public Object await(Continuation continuation) {
        return awaitInternal(continuation);
    }

    @Override
    public SelectClause1 getOnAwait() {
        return (SelectClause1) getOnAwaitInternal();
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal$kotlinx_coroutines_core();
    }
}
