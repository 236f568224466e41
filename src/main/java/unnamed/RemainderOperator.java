/*
 * Applies Java's % to two ints, so the sign follows value (-7 % 3 is -1); sizeOf always returns 1.
 */
package unnamed;

public final class RemainderOperator extends IntOperator {
    @Override
    public final int apply(int value, int divisor) {
        return value % divisor;
    }

    @Override
    public final int sizeOf(int value) {
        return 1;
    }
}
