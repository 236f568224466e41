/*
 * Repeating HTTP/2 ping task. Each run checks under the connection's lock whether pongsReceived
 * has caught up with pingsSent. If a ping is still unanswered, it closes the connection with an
 * error and returns -1. Otherwise it counts a new ping, writes it, and returns delayMillis. A
 * failed write also closes the connection but still returns delayMillis.
 */
package unnamed;

import java.io.IOException;

public final class ScheduledRetryTask extends Task {
    public final Http2Connection connection;
    public final long delayMillis;

    public ScheduledRetryTask(String name, Http2Connection connection, long delayMillis) {
        super(name, true);
        this.connection = connection;
        this.delayMillis = delayMillis;
    }

    @Override // unnamed.Task
    public final long computeDelay() {
        boolean skipRemaining = false;
        synchronized (this.connection) {
            Http2Connection http2Connection = this.connection;
            long j = http2Connection.pongsReceived;
            long j2 = http2Connection.pingsSent;
            // Fewer pongs than pings means the previous ping got no reply before this run.
            if (j < j2) {
                skipRemaining = true;
            } else {
                http2Connection.pingsSent = j2 + 1;
            }
        }
        if (skipRemaining) {
            Http2Connection http2Connection2 = this.connection;
            // closeWithError is called outside the synchronized block, after the lock on the
            // connection is released.
            http2Connection2.closeWithError(2, 2, (IOException) null);
            return -1L;
        }
        try {
            Http2Connection http2Connection3 = this.connection;
            http2Connection3.writer.ping(1, 0, false);
        } catch (IOException e) {
            Http2Connection http2Connection4 = this.connection;
            http2Connection4.closeWithError(2, 2, e);
        }
        return this.delayMillis;
    }
}
