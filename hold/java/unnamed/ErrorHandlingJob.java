package unnamed;

/**
 * Routes every throwable to the inherited handle method and returns its result.
 */
public final class ErrorHandlingJob extends AbstractJob {
    @Override // unnamed.AbstractJob
    public final boolean handleThrowable(Throwable th) {
        return handle(th);
    }

    public ErrorHandlingJob(JobContext context, JobContinuation continuation) {
        super(context, continuation);
    }
}
