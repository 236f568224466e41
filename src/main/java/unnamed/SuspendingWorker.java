package unnamed;

import kotlin.coroutines.Continuation;

/** The suspend function SuspendingContinuation is the frame of (its body is not in the first commit). */
public interface SuspendingWorker {
    Object run(Object value, Continuation continuation);
}
