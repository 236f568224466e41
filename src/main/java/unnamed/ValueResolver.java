/*
 * Single method that takes a Kotlin Continuation, the JVM form of a suspending call that returns a
 * value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueResolver {
    Object resolve(Continuation continuation);
}
