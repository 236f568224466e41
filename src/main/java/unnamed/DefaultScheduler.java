/*
 * Shared coroutine dispatcher backed by the scheduler worker pool. It is built once with the
 * library's standard pool sizes, keep-alive and name, and it refuses to be closed.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.SchedulerCoroutineDispatcher;
import kotlinx.coroutines.scheduling.TasksKt;

public final class DefaultScheduler extends SchedulerCoroutineDispatcher {
    public static final DefaultScheduler DEFAULT = new DefaultScheduler(
            TasksKt.CORE_POOL_SIZE,
            TasksKt.MAX_POOL_SIZE,
            TasksKt.IDLE_WORKER_KEEP_ALIVE_NS,
            TasksKt.DEFAULT_SCHEDULER_NAME);

    @Override
    public final void close() {
        // Closing is refused because DEFAULT is a single static instance used by every caller.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // A request at or above the core pool size returns this dispatcher itself, since such a
        // limit would not restrict it further; e.g. if the core size were 4, asking for 8 returns
        // this and asking for 2 returns a limited view.
        return parallelism >= TasksKt.CORE_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    public DefaultScheduler(int corePoolSize, int maxPoolSize, long idleWorkerTimeAwait, String name) {
        super(corePoolSize, maxPoolSize, idleWorkerTimeAwait, name);
    }
}
