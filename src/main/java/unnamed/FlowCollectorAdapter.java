/*
 * Flow collector that passes each emitted constraint state, together with the stored WorkSpec, to
 * a result callback, then returns Unit without suspending.
 */
package unnamed;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorAdapter implements FlowCollector<Object> {
    public final ResultCallback callback;
    public final WorkSpec target;

    public FlowCollectorAdapter(ResultCallback resultCallback, WorkSpec resultTarget) {
        this.callback = resultCallback;
        this.target = resultTarget;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        // Emitted values must be ConstraintsState; any other type fails this cast.
        ConstraintsState outcome = (ConstraintsState) o;
        // The same WorkSpec is passed with every emission, so the callback always learns which
        // spec the state belongs to.
        this.callback.onResult(this.target, outcome);
        return Unit.INSTANCE;
    }
}
