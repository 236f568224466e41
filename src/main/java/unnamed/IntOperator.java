package unnamed;

/** An operation on ints: apply combines two values, sizeOf gives a size for one. */
public abstract class IntOperator {
    public abstract int apply(int value, int divisor);

    public abstract int sizeOf(int value);
}
