/*
 * Flow that combines an array of upstream flows. It runs a combining coroutine undispatched, in a
 * new scope tied to the caller's continuation, and that coroutine passes combined values to the
 * collector.
 */
package unnamed;

public final class CombinedFlow implements FlowDelegate {
    public final FlowDelegate[] flows;

    public CombinedFlow(FlowDelegate[] flows) {
        this.flows = flows;
    }

    @Override
    public final Object collect(ValueCollector collector, SuspendContinuation continuation) {
        FlowDelegate[] flows;
        IndexedFunction arrayFactory = new IndexedFunction(12, flows = this.flows);
        CombineTransform transform = new CombineTransform(3, null);
        CombineCoroutine block = new CombineCoroutine(flows, arrayFactory, transform, collector, null);
        FlowScopeCoroutine scope = new FlowScopeCoroutine(continuation, continuation.getContext());
        Object result = CoroutineStarts.startUndispatched(scope, scope, block);
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        UnitValue unit = UnitValue.INSTANCE;
        // Any result other than COROUTINE_SUSPENDED is replaced with the unit value, so the caller
        // only ever sees suspended or unit and never the block's own return value.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
