package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Closes a socket whose operation timed out, and reports such timeouts as SocketTimeoutException.
 */
public final class TimeoutSocketCloser extends P4 {

    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException wrapException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        if (cause != null)
            ioe.initCause(cause);

        return ioe;
    }

    @Override
    public final void closeSocket() {
        // Close failures are logged, not thrown. An AssertionError is swallowed only when
        // AppUtils.isSocketNameError accepts it; otherwise it is rethrown.
        try {
            this.socket.close();
        } catch (Exception e) {
            Logger logger = LogHolder.logger;
            Level level = Level.WARNING;
            logger.log(level, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e) {
            if (AppUtils.isSocketNameError(e)) {
                Logger logger = LogHolder.logger;
                Level level = Level.WARNING;
                logger.log(level, "Failed to close timed out socket " + this.socket, e);
            } else {
                throw e;
            }
        }
    }
}
