/*
 * Wraps one GlobalState reference, fixed at construction, under the name clock.
 */
package unnamed;

public final class ClockHolder {
    public final GlobalState clock;

    public ClockHolder(GlobalState globalState) {
        this.clock = globalState;
    }
}
