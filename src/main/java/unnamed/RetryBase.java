package unnamed;

/**
 * Base of RetryState, the copy of WorkManager's ListenableWorker.Result.Retry. The library's own
 * Result cannot be extended outside its package (its constructor is package-private), so this
 * stands in as the plain superclass; workers return ListenableWorker.Result.retry().
 */
public abstract class RetryBase {
}
