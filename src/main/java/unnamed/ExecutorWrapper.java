/*
 * Adapts one of three targets to Executor, chosen by kind. Kind 0 posts to a media3
 * HandlerWrapper, kind 1 posts to a platform Handler, and any other value runs on the
 * SimpleBasePlayer's application looper.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.Util;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {

    public final int kind;
    public final Object target;

    public ExecutorWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                ((HandlerWrapper) target).post(runnable);
                break;
            case 1:
                ((Handler) target).post(runnable);
                break;
            default:
                // postOrRun runs the task immediately when already on that looper's thread, and
                // otherwise posts it. A new Handler is created on each call.
                Util.postOrRun(new Handler(((SimpleBasePlayer) target).getApplicationLooper()), runnable);
                break;
        }
    }
}
