package unnamed;

/** What DeferredAction3's default kind calls through (no class of the first commit makes one). */
public class Binding {
    public BindingHandler handler;
}
