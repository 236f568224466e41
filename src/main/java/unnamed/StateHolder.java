/*
 * Holds a lifecycle state and forwards each lifecycle event to a single observer, adjusting the
 * state before and after the call.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StateHolder {
    public State state;
    public LifecycleEventObserver dispatcher;

    public final void dispatch(LifecycleOwner value, Lifecycle.Event state2) {
        State w = state2.getTargetState();
        State current = this.state;
        // state must be set before the first dispatch, or this check throws.
        Intrinsics.checkNotNullParameter(current, "state1");
        // While the observer runs, state holds the lower of the old state and the target. RESUMED
        // with ON_PAUSE gives STARTED; CREATED with ON_START stays CREATED. Afterwards state
        // becomes the target.
        if (w.compareTo(current) < 0) {
            current = w;
        }
        this.state = current;
        this.dispatcher.onStateChanged(value, state2);
        this.state = w;
    }
}
