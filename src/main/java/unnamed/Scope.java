package unnamed;

/** The scope a SingletonKey binding is created in; no member of it is called. */
public interface Scope {
}
