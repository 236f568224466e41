/*
 * Coroutine dispatcher that ignores the context and hands each task to DefaultScheduler.DEFAULT
 * tagged with the blocking task context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

public final class SchedulerDispatcher extends CoroutineDispatcher {
    public static final SchedulerDispatcher INSTANCE;

    static {
        INSTANCE = new SchedulerDispatcher();
    }

    @Override
    public final void dispatch(final CoroutineContext context, final Runnable runnable) {
        DefaultScheduler.DEFAULT.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, false);
    }

    @Override
    public final void dispatchYield(final CoroutineContext context, final Runnable runnable) {
        // Same as dispatch except the final argument is true, used for yields.
        DefaultScheduler.DEFAULT.dispatchWithContext$kotlinx_coroutines_core(runnable, TasksKt.BlockingContext, true);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(final int n) {
        // Throws IllegalArgumentException for n below 1.
        LimitedDispatcherKt.checkParallelism(n);
        CoroutineDispatcher limitedParallelism;
        // At or above MAX_POOL_SIZE a limit adds nothing, so this dispatcher is returned as is;
        // smaller n gets the base class's limited view.
        if (n >= TasksKt.MAX_POOL_SIZE) {
            limitedParallelism = this;
        }
        else {
            limitedParallelism = super.limitedParallelism(n);
        }
        return limitedParallelism;
    }
}
