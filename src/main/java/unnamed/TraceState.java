package unnamed;

/** core's TraceCompat static state, which EmojiInitTask reads before each trace section (R8 keeps the read for the class's initialiser); nothing sets it. */
public final class TraceState {
    public static int flags;
}
