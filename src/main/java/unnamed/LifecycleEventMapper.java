package unnamed;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleEventMapper {
    public static Lifecycle.Event toLifecycleEvent(Lifecycle.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // CREATED, STARTED and RESUMED map to ON_CREATE, ON_START and ON_RESUME. Every other state
        // returns null, so callers must handle null.
        switch (state) {
            case CREATED:
                return Lifecycle.Event.ON_CREATE;
            case STARTED:
                return Lifecycle.Event.ON_START;
            case RESUMED:
                return Lifecycle.Event.ON_RESUME;
            default:
                return null;
        }
    }
}
