package unnamed;

/**
 * Status marker whose only own behaviour is its IN_PROGRESS text form.
 */
public final class InProgressStatus extends Bx {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
