package unnamed;

/** The value an FnProvider supplies; no member of it is called. */
public interface FunctionValue {
}
