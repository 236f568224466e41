/*
 * Wraps a ClipContent and delegates toString to it, so a null value makes toString throw.
 */
package unnamed;

public final class ResultHolder {
    public final ClipContent value;

    public ResultHolder(ClipContent value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value.toString();
    }
}
