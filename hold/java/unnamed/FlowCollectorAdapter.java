package unnamed;

public final class FlowCollectorAdapter implements ValueCollector {
    public final ResultCallback callback;
    public final ResultTarget target;

    public FlowCollectorAdapter(ResultCallback resultCallback, ResultTarget resultTarget) {
        this.callback = resultCallback;
        this.target = resultTarget;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // Each value must be an Outcome; anything else throws ClassCastException before the
        // callback runs.
        Outcome outcome = (Outcome) o;
        this.callback.onResult(this.target, outcome);
        return Unit.INSTANCE;
    }
}
