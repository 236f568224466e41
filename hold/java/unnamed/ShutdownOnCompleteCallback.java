package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shuts the executor down after either outcome, even when the delegate throws. Tasks already
 * queued still run, but new submissions are rejected.
 */
public final class ShutdownOnCompleteCallback extends AppUtils2 {
    public final AppUtils2 delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownOnCompleteCallback(AppUtils2 delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override // unnamed.AppUtils2
    public final void onMessage(ActivityNavigator navigator) {
        try {
            this.delegate.onMessage(navigator);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override // unnamed.AppUtils2
    public final void onFailure(Throwable th) {
        try {
            this.delegate.onFailure(th);
        } finally {
            this.executor.shutdown();
        }
    }
}
