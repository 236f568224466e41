package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Completion state of a continuation that was cancelled, normally or with a cause.
 * The resumed flag is updated through {@link #resumedUpdater}.
 */
public final class CancelledContinuation extends CompletedExceptionally {

    /**
     * The field name string must match the volatile int field exactly, or the updater fails when
     * the class initializes.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed$volatile");
    private volatile int _resumed$volatile = 0;

    public CancelledContinuation(Continuation continuation, Throwable cause, boolean completionFlag) {
        // A null cause is replaced by a CancellationException that names the continuation.
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, completionFlag);
    }
}
