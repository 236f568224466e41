package unnamed;

/** The source a BaseHolder is made from; no member of it is called. */
public interface ConfigSource {
}
