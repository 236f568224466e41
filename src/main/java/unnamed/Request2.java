package unnamed;

/**
 * The state of a list builder that AppUtils2.markClosed finishes (the shape of Kotlin's internal
 * ListBuilder): a builder that is a view of another (delegate) cannot be finished itself; a
 * finished builder is read-only (closed).
 */
public class Request2 {
    /** The shared empty result. */
    public static final Request2 EMPTY = new Request2();

    public Request2 delegate;
    public boolean closed;
    public int size;

    /** Fails on a builder that is already read-only. */
    public void finish() {
        if (closed) throw new UnsupportedOperationException();
    }
}
