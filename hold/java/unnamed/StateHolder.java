package unnamed;

public final class StateHolder {
    public State state;
    public StateProcessor dispatcher;

    public final void dispatch(ValueSupplier value, Request2 state2) {
        State w = state2.getState();
        State current = this.state;
        Intrinsics.checkNotNullParameter("state1", current);
        // While process runs, state is the lower of the current and requested states. Afterwards
        // it is always the requested one.
        if (w.compareTo(current) < 0) {
            current = w;
        }
        this.state = current;
        this.dispatcher.process(value, state2);
        this.state = w;
    }
}
