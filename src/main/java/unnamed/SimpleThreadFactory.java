package unnamed;

import java.util.concurrent.ThreadFactory;

/** Named daemon threads; kind 2 is the play-log writer. */
public final class SimpleThreadFactory implements ThreadFactory {
    public final int kind;

    public SimpleThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.kind == 2 ? "playlog-writer" : "worker-" + this.kind);
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    }
}
