package unnamed;

/**
 * Returns true when the given menu item matches.
 */
public interface ItemFilter {
    boolean matches(MenuItem2 input);
}
