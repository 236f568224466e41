/*
 * Bundles fixed dispatch settings: maxConcurrent 4, maxQueued Integer.MAX_VALUE and retryCount 8.
 * batchSize is 10 on API level 23 and 20 on every other level. It also holds two executors from
 * qo.f, one created with false and one with true, plus a freshly built buffer, limiter and queue.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;

public final class RequestDispatcher {
    public final ExecutorService backgroundPool;
    public final int batchSize;
    public final GlobalState buffer;
    public final Limiter limiter;
    public final int maxConcurrent;
    public final int maxQueued;
    public final CompatHolder queue;
    public final int retryCount;
    public final ThemeColors policy;
    public final ExecutorService pool;

    public RequestDispatcher(ThemeColors overflowRule) {
        this.policy = ThemeColors.DEFAULT;
        this.maxConcurrent = 4;
        this.maxQueued = Integer.MAX_VALUE;
        this.batchSize = Build.VERSION.SDK_INT == 23 ? 10 : 20;
        this.retryCount = 8;
        this.pool = qo.f(false);
        this.backgroundPool = qo.f(true);
        this.buffer = new GlobalState(0);
        this.limiter = new Limiter();
        this.queue = new CompatHolder(13);
    }
}
