/*
 * Adds an active flag to BaseHolder and exposes one shared GlobalState built with 0.
 */
package unnamed;

public final class ValueHolder2 extends BaseHolder {
    public static final GlobalState GLOBAL_STATE = new GlobalState(0);
    public boolean active;

    public ValueHolder2(ConfigSource configSource) {
        super(configSource);
    }
}
