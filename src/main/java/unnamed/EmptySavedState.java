package unnamed;

/** SavedStateBase.EMPTY_STATE: a saved state with no super state (customview's empty AbsSavedState). */
public final class EmptySavedState extends SavedStateBase {
}
