/*
 * Bridges a constraint tracker to a channel. Each reported value becomes ConstraintsMet or
 * ConstraintsNotMet, decided by the controller's isConstrained and labelled with its reason. The
 * result is offered to the producer scope's channel.
 */
package unnamed;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.controllers.ConstraintController;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

public final class ValueEmitter implements ConstraintListener<Object> {
    public final ConstraintController gate;
    public final ProducerScope target;

    public ValueEmitter(ConstraintController gate, ProducerScope itemSnapshot) {
        this.gate = gate;
        this.target = itemSnapshot;
    }

    // The tracker reports each new value here.
    @Override
    public void onConstraintChanged(Object newValue) {
        emit(newValue);
    }

    public final void emit(Object o) {
        final ConstraintController gate = this.gate;
        ConstraintsState value;
        // A constrained value maps to ConstraintsNotMet carrying the controller's reason;
        // otherwise the shared ConstraintsMet instance is used.
        if (gate.isConstrained(o)) {
            value = new ConstraintsState.ConstraintsNotMet(gate.getReason());
        }
        else {
            value = ConstraintsState.ConstraintsMet.INSTANCE;
        }
        final SendChannel channel = (SendChannel) this.target;
        // getClass() throws NullPointerException at once if the scope is null.
        channel.getClass();
        // offer returns without suspending and its result is ignored, so a value the channel
        // refuses is not retried.
        channel.offer(value);
    }
}
