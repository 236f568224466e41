package unnamed;

/**
 * Event holding the removed list entry, printed as Removed[entry].
 */
public final class RemovedEvent {
    public final ListEntry change;

    public RemovedEvent(ListEntry listEntry) {
        this.change = listEntry;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.change + "]";
    }
}
