/*
 * An incomplete state that is always active and never completed, and that returns itself as its
 * own list.
 */
package unnamed;

public final class EmptyActiveJob extends LinkedNode implements IncompleteState {
    @Override
    public final EmptyActiveJob getList() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isCompleted() {
        return false;
    }
}
