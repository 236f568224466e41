/*
 * Thread factory whose kind sets the thread name: 0 gives "doh", 1 gives "local-proxy", and any
 * other value gives "playlog". Every thread it makes is a daemon, so none of them keeps the JVM
 * running on its own.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedDaemonThreadFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable, "doh");
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread2 = new Thread(runnable, "local-proxy");
                thread2.setDaemon(true);
                return thread2;
            default:
                Thread thread3 = new Thread(runnable, "playlog");
                thread3.setDaemon(true);
                return thread3;
        }
    }
}
