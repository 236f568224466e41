/*
 * Okio AsyncTimeout bound to one socket. When the timeout fires, it closes the socket so that
 * blocked reads and writes fail. The resulting error surfaces as a SocketTimeoutException carrying
 * the original cause when there is one. Exceptions from closing are logged as warnings. An
 * AssertionError is logged only when it has a cause and a getsockname message; otherwise it is
 * rethrown.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.AsyncTimeout;

public final class TimeoutSocketCloser extends AsyncTimeout {

    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    protected final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        // The cause is attached only when present, so a timeout without an underlying error has no
        // cause.
        if (cause != null)
            ioe.initCause(cause);

        return ioe;
    }

    @Override
    protected final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Logger logger = LogHolder.logger;
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e) {
            // An AssertionError that does not match this pattern propagates out of timedOut.
            if (isAndroidGetsocknameError(e)) {
                Logger logger = LogHolder.logger;
                Level level = Level.WARNING;
                logger.log(level, "Failed to close timed out socket " + this.socket, e);
            } else {
                throw e;
            }
        }
    }

    /** Okio's isAndroidGetsocknameError: Android's socket close can fail with this AssertionError. */
    private static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    /** Okio's JVM logger, which logs the close failures. */
    private static final class LogHolder {
        static final Logger logger = Logger.getLogger("okio.Okio");
    }
}
