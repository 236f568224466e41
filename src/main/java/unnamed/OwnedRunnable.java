/*
 * A Runnable wrapper that records an owner thread through AbstractOwnableSynchronizer and reports
 * the wrapped task's text as its own. run itself does nothing.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final Runnable task;

    public OwnedRunnable(Runnable asyncCallback) {
        this.task = asyncCallback;
    }

    /**
     * setExclusiveOwnerThread is protected, so this static helper is how other code sets the
     * owner.
     */
    public static void setOwner(OwnedRunnable runnable, Thread thread) {
        runnable.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.task.toString();
    }
}
