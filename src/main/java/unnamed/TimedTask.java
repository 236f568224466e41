/*
 * Base for Runnables that carry a mutable submission time and a WorkLogger, both set at
 * construction.
 */
package unnamed;

public abstract class TimedTask implements Runnable {

    public long submissionTime;

    public WorkLogger logger;

    public TimedTask(long submissionTime, WorkLogger logger) {
        this.submissionTime = submissionTime;
        this.logger = logger;
    }
}
