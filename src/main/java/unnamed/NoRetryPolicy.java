package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class NoRetryPolicy extends JobImpl {
    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }

    public NoRetryPolicy(Job parent) {
        super(parent);
    }
}
