package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A size source that may have to wait (coil's SizeResolver.size(), as a suspend function seen
 * from Java): returns the size, or COROUTINE_SUSPENDED and resumes the continuation later.
 */
public interface Awaiter {
    Object await(Continuation continuation);
}
