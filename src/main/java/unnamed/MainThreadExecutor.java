package unnamed;

/** The executor MainThread holds (kind 1); the first commit has only its construction, so it takes the kind and no more. */
public final class MainThreadExecutor {
    public final int kind;

    public MainThreadExecutor(int kind) {
        this.kind = kind;
    }
}
