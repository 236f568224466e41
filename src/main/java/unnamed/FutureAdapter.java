package unnamed;

import androidx.work.impl.utils.futures.SettableFuture;

/**
 * The one member CaseFunction case 3 uses of WorkManager's JobListenableFuture (internal to
 * work-runtime): the future a coroutine job's completion settles.
 */
public class FutureAdapter {
    public final SettableFuture<Object> future = SettableFuture.create();
}
