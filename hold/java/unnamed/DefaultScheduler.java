package unnamed;

public final class DefaultScheduler extends SchedulerBase {
    /**
     * This is the single shared instance, sized from SchedulerDefaults.
     */
    public static final DefaultScheduler DEFAULT = new DefaultScheduler(
            SchedulerDefaults.corePoolSize,
            SchedulerDefaults.maxPoolSize,
            SchedulerDefaults.idleWorkerTimeAwait,
            SchedulerDefaults.name);

    @Override
    public final void close() {
        // The shared instance can never be closed. Calling close always throws.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final DispatcherBase limitedParallelism(int i) {
        BaseHelper.checkParallelism(1);
        return 1 >= SchedulerDefaults.corePoolSize ? this : super.limitedParallelism(1);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    public DefaultScheduler(int corePoolSize, int maxPoolSize, long idleWorkerTimeAwait, String name) {
        super(corePoolSize, maxPoolSize, idleWorkerTimeAwait, name);
    }
}
