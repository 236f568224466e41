package unnamed;

import java.io.IOException;

// After the first failure, later writes are skipped and errors go to the callback.
public final class FailureTrackingSink extends DelegatingSink {

    /**
     * Holds the onError handler given to the constructor.
     */
    public final ThrowableCallback typeAliasesOnly;
    public boolean hasFailed;

    public FailureTrackingSink(DataSink sink, SinkFailureHandler onError) {
        super(sink);
        this.typeAliasesOnly = onError;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            // Failures in close and flush also set hasFailed. Errors are reported to the callback,
            // not rethrown.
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
    public final void write(SinkBuffer buffer, long byteCount) {
        // hasFailed is never reset. After a failure, bytes are still consumed from the buffer, but
        // nothing is written.
        if (this.hasFailed) {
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
