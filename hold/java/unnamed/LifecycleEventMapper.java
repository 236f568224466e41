package unnamed;

public final class LifecycleEventMapper {
    public static Request2 toLifecycleEvent(State state) {
        Intrinsics.checkNotNullParameter("state", state);
        // Ordinals 1, 2 and 3 map to ON_CREATE, ON_START and ON_RESUME. Every other ordinal
        // returns null, so callers must handle null.
        switch (state.ordinal()) {
            case 1:
                return Request2.ON_CREATE;
            case 2:
                return Request2.ON_START;
            case 3:
                return Request2.ON_RESUME;
            default:
                return null;
        }
    }
}
