/*
 * Base for tasks that are Guava AbstractFuture instances usable as ListenableFutures; it adds no
 * members.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class AbstractFutureTask extends AbstractFuture implements ListenableFuture {
}
