package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationState {
    public static CancellationState CANCELLED;
    public static CancellationState DEFAULT;
    public final Throwable cause;
    public final boolean isCancelled;

    static {
        // When the guava.concurrent.generate_cancellation_cause property is set, both shared instances stay null, so users must handle null.
        if (Boolean.getBoolean("guava.concurrent.generate_cancellation_cause")) {
            DEFAULT = null;
            CANCELLED = null;
        } else {
            DEFAULT = new CancellationState(false, null);
            CANCELLED = new CancellationState(true, null);
        }
    }

    public CancellationState(boolean z, CancellationException cause) {
        this.isCancelled = z;
        this.cause = cause;
    }
}
