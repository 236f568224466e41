/*
 * Runs an HTTP/2 read loop for one connection. It reads the connection preface, then reads frames
 * until nextFrame returns false, passing itself along on each call. The connection is closed with
 * a different code pair for a normal end, an IOException, or any other throwable, and the reader
 * is closed quietly in all three cases.
 */
package unnamed;

import java.io.IOException;

public final class ReaderLoop implements LeaveTopProvider {

    public final Http2Connection sink;
    public final FrameReader source;

    public ReaderLoop(Http2Connection http2Connection, FrameReader reader) {
        this.sink = http2Connection;
        this.source = reader;
    }

    @Override
    public final Object leaveTop() {
        Http2Connection http2Connection = this.sink;
        FrameReader reader = this.source;
        try {
            reader.readConnectionPreface(this);
            while (reader.nextFrame(false, this)) {
            }
        } catch (IOException e) {
            // An IOException ends the loop quietly and returns Unit; any other throwable is
            // rethrown at 185 after the same cleanup.
            http2Connection.close(2, 2, e);
            IoUtils.closeQuietly(reader);
            return Unit.INSTANCE;
        } catch (Throwable th) {
            http2Connection.close(3, 3, null);
            IoUtils.closeQuietly(reader);
            throw th;
        }
        http2Connection.close(1, 9, null);
        IoUtils.closeQuietly(reader);
        return Unit.INSTANCE;
    }
}
