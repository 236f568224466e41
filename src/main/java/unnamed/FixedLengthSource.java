/*
 * Wraps an okio Source and counts the bytes read through it, throwing IOException when the stream
 * ends before expectedLength bytes or delivers more than that. With exact set, each request is
 * capped to the remaining count and returns -1 once the count is reached. Without exact, reads
 * pass through uncapped and only the checks after each read apply.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class FixedLengthSource extends ForwardingSource
{
    /**
     * Running total of bytes handed to callers; it grows only on reads that did not report end of
     * stream.
     */
    public long bytesRead;
    public final long expectedLength;
    public final boolean exact;
    
    public FixedLengthSource(final Source source, final long expectedLength, final boolean exact) {
        super(source);
        this.expectedLength = expectedLength;
        this.exact = exact;
    }
    
    @Override
    public final long read(final Buffer buffer, long min) {
        try {
            Intrinsics.checkNotNullParameter(buffer, "sink");
            final long bytesRead = this.bytesRead;
            final long expectedLength = this.expectedLength;
            // Already past the limit: a zero-byte read is requested so that the check below
            // throws.
            if (bytesRead > expectedLength) {
                min = 0L;
            }
            else if (this.exact) {
                final long remaining = expectedLength - bytesRead;
                if (remaining == 0L) {
                    return -1L;
                }
                // Example: expected 100 with 90 already read turns a request for 8192 into 10.
                min = Math.min(min, remaining);
            }
            final long read = super.read(buffer, min);
            if (read != -1L) {
                this.bytesRead += read;
            }
            final long bytesRead2 = this.bytesRead;
            if ((bytesRead2 < expectedLength && read == -1L) || bytesRead2 > expectedLength) {
                if (read > 0L && bytesRead2 > expectedLength) {
                    // Keep only the bytes up to the expected length in the sink
                    final long n = buffer.size() - (bytesRead2 - expectedLength);
                    // The whole sink is moved aside and only its first n bytes are written back;
                    // with expected 100, a read that brings the total to 120 drops the last 20
                    // bytes.
                    final Buffer buffer2 = new Buffer();
                    buffer2.writeAll(buffer);
                    buffer.write(buffer2, n);
                    buffer2.clear();
                }
                final StringBuilder sb = new StringBuilder();
                sb.append("expected ");
                sb.append(expectedLength);
                sb.append(" bytes but got ");
                sb.append(this.bytesRead);
                throw new IOException(sb.toString());
            }
            return read;
        }
        catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
