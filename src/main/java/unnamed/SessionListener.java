/*
 * Receives events from an OkHttp HTTP/2 connection: subclasses must handle each incoming stream in
 * onStream and may override onSessionSettings, whose default only checks that its arguments are
 * non-null. DEFAULT is a shared instance that refuses every stream.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;

public abstract class SessionListener {
    public static final NoOpSessionListener DEFAULT = new NoOpSessionListener();

    public void onSessionSettings(Http2Connection connection, Settings sessionSettings) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        Intrinsics.checkNotNullParameter(sessionSettings, "settings");
    }

    /**
     * Called for each new incoming stream; an implementation may throw IOException.
     */
    public abstract void onStream(Http2Stream stream) throws java.io.IOException;

    /** OkHttp's Listener.REFUSE_INCOMING_STREAMS: every pushed stream is refused. */
    public static final class NoOpSessionListener extends SessionListener {
        @Override
        public void onStream(Http2Stream stream) throws java.io.IOException {
            // Closing with REFUSED_STREAM resets the stream at once, without reading it.
            stream.close(ErrorCode.REFUSED_STREAM, null);
        }
    }
}
