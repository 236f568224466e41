/*
 * A ValueEntry carrying a mutable millisecond timestamp, which starts at 0.
 */
package unnamed;

public final class TimedValue extends ValueEntry {
    public long timestampMillis;
}
