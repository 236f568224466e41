/*
 * Stateless RetryBase value: every RetryState equals every other, all share one class-name hash
 * and all print as "Retry", so any instance can stand in for another.
 */
package unnamed;

public final class RetryState extends RetryBase {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj != null && RetryState.class == obj.getClass());
    }

    @Override
    public final int hashCode() {
        return RetryState.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
