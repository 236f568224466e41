package unnamed;

import kotlin.coroutines.Continuation;

/** The suspend function SuspendContinuation is the frame of (its body is not in the first commit). */
public interface SuspendOwner {
    Object run(Object value, Continuation continuation);
}
