package unnamed;

import kotlin.coroutines.Continuation;

/** The suspend function ContinuationWrapper is the frame of (its body is not in the first commit). */
public interface Setter {
    Object invoke(Object value, Continuation continuation);
}
