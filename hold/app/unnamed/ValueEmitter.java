package unnamed;

public final class ValueEmitter {
    public final Gate gate;
    public final ItemSnapshot target;

    public ValueEmitter(Gate gate, ItemSnapshot itemSnapshot) {
        this.gate = gate;
        this.target = itemSnapshot;
    }

    public final void emit(Object o) {
        final Gate gate = this.gate;
        Outcome value;
        // Sends Present with the gate's value when the gate accepts o, otherwise Absent. Each call
        // sends exactly once.
        if (gate.accepts(o)) {
            value = new Present(gate.value());
        }
        else {
            value = Absent.INSTANCE;
        }
        final OutcomeChannel channel = (OutcomeChannel) this.target;
        // Throws NullPointerException before sending when target is null.
        channel.getClass();
        channel.send(value);
    }
}
