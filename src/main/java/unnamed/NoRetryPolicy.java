/*
 * childCancelled always returns false, so a failing child does not cancel this job, as with a
 * supervisor job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class NoRetryPolicy extends ActiveChainJob {
    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }

    public NoRetryPolicy(Job parent) {
        super(parent);
    }
}
