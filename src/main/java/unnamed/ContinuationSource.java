/*
 * Reads an HTTP/2 header block that spans CONTINUATION frames as one okio Source. Each read copies
 * no more than the bytes left in the current frame. When a frame is used up, it skips that frame's
 * padding and stops if END_HEADERS was set. Otherwise it reads the next 9-byte frame header and
 * checks its type and stream id before copying more.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okhttp3.internal.http2.Http2;
import okhttp3.internal.http2.Http2Reader;
import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class ContinuationSource implements Source {
    /**
     * Payload bytes of the current frame not yet returned; zero means the next read must first
     * handle a frame boundary.
     */
    public int bytesRemaining;
    public int flags;
    /**
     * Payload length from the latest frame header, used for the frame log.
     */
    public int length;
    /**
     * Padding bytes that follow the current payload; skipped and reset to zero once the payload is
     * used up.
     */
    public int padding;
    public final BufferedSource source;
    /**
     * Stream the header block belongs to; every following CONTINUATION frame must carry this same
     * id.
     */
    public int streamId;

    public ContinuationSource(BufferedSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    @Override
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(buffer, "sink");
            while (true) {
                int remaining = this.bytesRemaining;
                if (remaining == 0) {
                    // Current frame consumed: skip its padding and read the next CONTINUATION frame header.
                    this.source.skip((long) this.padding);
                    this.padding = 0;
                    // Flag bit 4 (END_HEADERS) on the frame just finished ends the block, so -1 is
                    // returned without reading any further header.
                    if ((this.flags & 4) != 0) {
                        return -1L;
                    }
                    int previousStreamId = this.streamId;
                    int frameLength = Util.readMedium(this.source);
                    this.length = frameLength;
                    this.bytesRemaining = frameLength;
                    int readByte = this.source.readByte() & 255;
                    this.flags = this.source.readByte() & 255;
                    Logger logger = Http2Reader.Companion.getLogger();
                    if (logger.isLoggable(Level.FINE)) {
                        logger.fine(Http2.INSTANCE.frameLog(true, this.streamId, this.length, readByte, this.flags));
                    }
                    // The top bit of the stream id is reserved, so masking with Integer.MAX_VALUE
                    // drops it; for example, 0x80000003 becomes 3.
                    int readInt = this.source.readInt() & Integer.MAX_VALUE;
                    this.streamId = readInt;
                    if (readByte == 9) {
                        if (readInt != previousStreamId) {
                            throw new IOException("TYPE_CONTINUATION streamId changed");
                        }
                    } else {
                        throw new IOException(readByte + " != TYPE_CONTINUATION");
                    }
                } else {
                    // Asks for at most min(byteCount, remaining). With 100 requested and 40 left,
                    // no more than 40 are read, so bytes past the frame boundary are never
                    // returned.
                    long z = this.source.read(buffer, Math.min(byteCount, (long) remaining));
                    if (z == -1) {
                        return -1;
                    }
                    this.bytesRemaining -= (int) z;
                    return z;
                }
            }
        } catch (Throwable th) {
            // rethrow lets any caught throwable, checked IOException included, escape unchanged
            // from a method with no throws clause.
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
