package unnamed;

public final class SchedulerDispatcher extends Ob {
    public static final SchedulerDispatcher INSTANCE;

    static {
        INSTANCE = new SchedulerDispatcher();
    }

    @Override
    public final void dispatch(final Mb context, final Runnable runnable) {
        // dispatchYield differs only by passing true as the final argument.
        Ed.DEFAULT.queue.submit(runnable, SchedulerConfig.taskContext, false);
    }

    @Override
    public final void dispatchYield(final Mb context, final Runnable runnable) {
        Ed.DEFAULT.queue.submit(runnable, SchedulerConfig.taskContext, true);
    }

    @Override
    public final Ob limitedParallelism(final int n) {
        BaseHelper.checkParallelism(n);
        Ob limitedParallelism;
        // At or above maxParallelism no limiting view is needed, so this dispatcher is returned
        // itself.
        if (n >= SchedulerConfig.maxParallelism) {
            limitedParallelism = this;
        }
        else {
            limitedParallelism = super.limitedParallelism(n);
        }
        return limitedParallelism;
    }
}
