package unnamed;

/** Whose details' id DeferredAction3's default kind passes on. */
public class Descriptor {
    public Details details;

    /** The details a Descriptor holds. */
    public static class Details {
        public Object id;
    }
}
