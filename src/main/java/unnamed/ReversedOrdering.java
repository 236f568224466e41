package unnamed;

/** Ordering.reverse()'s result: compares with the forward ordering's arguments swapped. */
public final class ReversedOrdering extends Ordering {
    public final Ordering forwardOrder;

    public ReversedOrdering(Ordering forwardOrder) {
        this.forwardOrder = forwardOrder;
    }

    @Override
    public int compare(Object a, Object b) {
        return forwardOrder.compare(b, a);
    }

    @Override
    public Ordering reverse() {
        return forwardOrder;
    }
}
