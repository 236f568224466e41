package unnamed;

/**
 * What went wrong with a connection: the kind of failure and a detail digit (0 = none).
 */
public final class Diagnosis {
    public final NetworkErrorKind kind;
    public final int detail;

    public Diagnosis(NetworkErrorKind kind, int detail) {
        this.kind = kind;
        this.detail = detail;
    }

    public Diagnosis(NetworkErrorKind kind) {
        this(kind, 0);
    }

    @Override
    public String toString() {
        return "Diagnosis(kind=" + this.kind + ", detail=" + this.detail + ")";
    }
}
