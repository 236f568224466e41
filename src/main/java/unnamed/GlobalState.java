package unnamed;

/** A state object made with an int kind (ClockHolder, ValueHolder2, the held RequestDispatcher). */
public final class GlobalState {
    public final int kind;

    public GlobalState(int kind) {
        this.kind = kind;
    }
}
