package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Body of the "playlog-watch" daemon thread (kind 0): every 5 s it pings the main thread and, when
 * the ping has not run after 5 s, logs the stall with the main thread's top frames.
 */
public final class PlayLogWatcher implements Runnable {
    public static final long INTERVAL_MS = 5000L;
    public final int kind;
    private volatile boolean answered;

    public PlayLogWatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable ping = () -> answered = true;
        boolean reported = false;
        while (!Thread.currentThread().isInterrupted()) {
            answered = false;
            main.post(ping);
            try {
                Thread.sleep(INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (answered) {
                reported = false;
            } else if (!reported) {
                // One line per stall, not one every interval while it lasts.
                reported = true;
                StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
                StringBuilder top = new StringBuilder();
                for (int i = 0; i < Math.min(3, stack.length); i++) {
                    if (i > 0) top.append(" < ");
                    top.append(stack[i].getClassName()).append('.').append(stack[i].getMethodName());
                }
                PlayLog.info("main thread stalled >" + (INTERVAL_MS / 1000) + "s at " + top);
            }
        }
    }
}
