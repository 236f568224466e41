package unnamed;

/** The trace helper's static state that EmojiInitTask reads before each trace section; nothing sets it. */
public final class TraceState {
    public static int flags;

    private TraceState() {
    }
}
