package unnamed;

/** The base ValueHolder2 extends: holds the ConfigSource it is made with. */
public abstract class BaseHolder {
    public final ConfigSource source;

    public BaseHolder(ConfigSource source) {
        this.source = source;
    }
}
