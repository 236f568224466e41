package unnamed;

/** The handler a Listener2 is given; no member of it is called. */
public interface Callback {
}
