/*
 * Forwards writes, flushes and closes to a wrapped okio Sink but never lets an IOException escape.
 * Each caught exception sets hasFailed and is handed to the typeAliasesOnly callback.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

// After the first failure, later writes are skipped and errors go to the callback.
public final class FailureTrackingSink extends ForwardingSink {

    public final Function1<IOException, kotlin.Unit> typeAliasesOnly;
    /**
     * Set by any caught failure, including one from flush or close, and never reset.
     */
    public boolean hasFailed;

    public FailureTrackingSink(Sink sink, Function1<IOException, kotlin.Unit> onError) {
        super(sink);
        this.typeAliasesOnly = onError;
    }

    @Override
    public final void close() {
        // close and flush still reach the delegate after a failure; only write checks hasFailed.
        try {
            super.close();
        } catch (IOException e) {
            this.hasFailed = true;
            this.typeAliasesOnly.invoke(e);
        }
    }

    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.hasFailed = true;
            this.typeAliasesOnly.invoke(e);
        }
    }

    @Override
    public final void write(Buffer buffer, long byteCount) throws IOException {
        if (this.hasFailed) {
            // Skipping still consumes byteCount bytes from the source buffer, so the caller's
            // buffer drains as if the bytes had been written.
            buffer.skip(byteCount);
            return;
        }
        try {
            super.write(buffer, byteCount);
        } catch (IOException e) {
            this.hasFailed = true;
            this.typeAliasesOnly.invoke(e);
        }
    }
}
