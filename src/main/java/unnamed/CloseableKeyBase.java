/*
 * Abstract coroutine dispatcher that can also be closed; its static initializer only null-checks
 * the dispatcher Key when the class loads.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;

import java.io.Closeable;

public abstract class CloseableKeyBase extends CoroutineDispatcher implements Closeable {

    static {
        Intrinsics.checkNotNullParameter(CoroutineDispatcher.Key, "baseKey");
    }
}
